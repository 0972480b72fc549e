package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.HttpUrl;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

public final class RouteSelector2 {
    final Address address;
    final ObserverSet routeDatabase;
    private final Call call;
    private final EventListener eventListener;
    private List<Proxy> proxies = Collections.emptyList();
    private int nextProxyIndex;
    private List<InetSocketAddress> inetSocketAddresses = Collections.emptyList();
    private final List<Route> postponedRoutes = new ArrayList();

    public static final class Selection {
        final List<Route> routes;
        int index = 0;

        Selection(List<Route> list) {
            this.routes = list;
        }

        public final boolean hasNext() {
            return this.index < this.routes.size();
        }
    }

    public RouteSelector2(Address address, ObserverSet observerSet, Call call2, EventListener eventListener) {
        this.address = address;
        this.routeDatabase = observerSet;
        this.call = call2;
        this.eventListener = eventListener;
        HttpUrl url = address.url;
        Proxy proxy = address.proxy;
        List immutableList;
        if (proxy != null) {
            immutableList = Collections.singletonList(proxy);
        } else {
            List select = address.proxySelector.select(url.uri());
            if (select == null || select.isEmpty()) {
                immutableList = EmptyRequestBody.immutableList(new Proxy[]{Proxy.NO_PROXY});
            } else {
                immutableList = EmptyRequestBody.immutableList(select);
            }
        }
        this.proxies = immutableList;
        this.nextProxyIndex = 0;
    }

    private void resolveProxy(Proxy proxy) throws SocketException, UnknownHostException {
        String host;
        int port;
        StringBuilder sb;
        this.inetSocketAddresses = new ArrayList();
        if (proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.SOCKS) {
            host = this.address.url.hostName;
            port = this.address.url.port;
        } else {
            SocketAddress proxyAddress = proxy.address();
            if (proxyAddress instanceof InetSocketAddress) {
                InetSocketAddress inetSocketAddress = (InetSocketAddress) proxyAddress;
                InetAddress inetAddress = inetSocketAddress.getAddress();
                host = inetAddress == null ? inetSocketAddress.getHostName() : inetAddress.getHostAddress();
                port = inetSocketAddress.getPort();
            } else {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + proxyAddress.getClass());
            }
        }
        if (port <= 0 || port > 65535) {
            sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            sb.append(host);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(port);
            sb.append(StringDecryptor.decrypt(""));
            throw new SocketException(sb.toString());
        } else if (proxy.type() == Proxy.Type.SOCKS) {
            // SOCKS proxies get the host name unresolved
            this.inetSocketAddresses.add(InetSocketAddress.createUnresolved(host, port));
        } else {
            List<InetAddress> addresses = this.address.dns.lookup(host);
            if (addresses.isEmpty()) {
                sb = new StringBuilder();
                sb.append(this.address.dns);
                sb.append(StringDecryptor.decrypt(""));
                sb.append(host);
                throw new UnknownHostException(sb.toString());
            }
            int size = addresses.size();
            for (int i = 0; i < size; i++) {
                this.inetSocketAddresses.add(new InetSocketAddress(addresses.get(i), port));
            }
        }
    }

    private boolean hasNextProxy() {
        return this.nextProxyIndex < this.proxies.size();
    }

    public final boolean hasNext() {
        return hasNextProxy() || !this.postponedRoutes.isEmpty();
    }

    public final Selection next() throws SocketException, UnknownHostException {
        if (hasNext()) {
            List routes = new ArrayList();
            while (hasNextProxy()) {
                if (hasNextProxy()) {
                    Proxy proxy = this.proxies.get(this.nextProxyIndex);
                    this.nextProxyIndex++;
                    resolveProxy(proxy);
                    int size = this.inetSocketAddresses.size();
                    for (int i = 0; i < size; i++) {
                        Route route = new Route(this.address, proxy, this.inetSocketAddresses.get(i));
                        // Known routes are held back and only used when nothing else is left
                        if (this.routeDatabase.contains(route)) {
                            this.postponedRoutes.add(route);
                        } else {
                            routes.add(route);
                        }
                    }
                    if (!routes.isEmpty()) {
                        break;
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(StringDecryptor.decrypt(""));
                    stringBuilder.append(this.address.url.hostName);
                    stringBuilder.append(StringDecryptor.decrypt(""));
                    stringBuilder.append(this.proxies);
                    throw new SocketException(stringBuilder.toString());
                }
            }
            if (routes.isEmpty()) {
                routes.addAll(this.postponedRoutes);
                this.postponedRoutes.clear();
            }
            return new Selection(routes);
        }
        throw new NoSuchElementException();
    }
}
