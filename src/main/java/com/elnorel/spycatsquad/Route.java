package com.elnorel.spycatsquad;

import java.net.InetSocketAddress;
import java.net.Proxy;

/** One way to reach an address: through a proxy (or none) to one resolved socket address. */
public final class Route {
    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress inetSocketAddress;

    public Route(Address address, Proxy proxy, InetSocketAddress inetSocketAddress) {
        if (address == null || proxy == null || inetSocketAddress == null) throw new NullPointerException();
        this.address = address;
        this.proxy = proxy;
        this.inetSocketAddress = inetSocketAddress;
    }

    /** Whether this route sends HTTPS through an HTTP proxy (which needs a CONNECT tunnel). */
    public final boolean requiresTunnel() {
        return address.sslSocketFactory != null && proxy.type() == Proxy.Type.HTTP;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Route && ((Route) other).address.equals(address)
                && ((Route) other).proxy.equals(proxy) && ((Route) other).inetSocketAddress.equals(inetSocketAddress);
    }

    @Override
    public final int hashCode() {
        return ((527 + address.hashCode()) * 31 + proxy.hashCode()) * 31 + inetSocketAddress.hashCode();
    }

    @Override
    public final String toString() {
        return "Route{" + inetSocketAddress + "}";
    }
}
