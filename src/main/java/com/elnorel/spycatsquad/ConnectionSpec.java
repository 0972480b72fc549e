package com.elnorel.spycatsquad;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLSocket;

/** Which TLS versions and cipher suites a connection may use (null lists mean the socket's own). */
public final class ConnectionSpec {
    public static final ConnectionSpec MODERN_TLS = new ConnectionSpec(true, new String[]{"TLSv1.3", "TLSv1.2"}, null);
    public static final ConnectionSpec CLEARTEXT = new ConnectionSpec(false, null, null);

    final boolean tls;
    final String[] tlsVersions;
    final String[] cipherSuites;

    ConnectionSpec(boolean tls, String[] tlsVersions, String[] cipherSuites) {
        this.tls = tls;
        this.tlsVersions = tlsVersions;
        this.cipherSuites = cipherSuites;
    }

    public final boolean matches(SSLSocket socket) {
        return tls
                && (tlsVersions == null || !intersect(tlsVersions, socket.getEnabledProtocols()).isEmpty())
                && (cipherSuites == null || !intersect(cipherSuites, socket.getEnabledCipherSuites()).isEmpty());
    }

    /** Enables on {@code socket} only what this spec allows; a fallback attempt also signals TLS_FALLBACK_SCSV. */
    final void apply(SSLSocket socket, boolean isFallback) {
        if (tlsVersions != null) {
            socket.setEnabledProtocols(intersect(tlsVersions, socket.getEnabledProtocols()).toArray(new String[0]));
        }
        Set<String> suites = cipherSuites != null
                ? intersect(cipherSuites, socket.getEnabledCipherSuites())
                : new LinkedHashSet<>(Arrays.asList(socket.getEnabledCipherSuites()));
        if (isFallback && Arrays.asList(socket.getSupportedCipherSuites()).contains("TLS_FALLBACK_SCSV")) {
            suites.add("TLS_FALLBACK_SCSV");
        }
        socket.setEnabledCipherSuites(suites.toArray(new String[0]));
    }

    private static Set<String> intersect(String[] wanted, String[] available) {
        Set<String> result = new LinkedHashSet<>(Arrays.asList(wanted));
        result.retainAll(Arrays.asList(available));
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ConnectionSpec)) return false;
        ConnectionSpec that = (ConnectionSpec) other;
        return tls == that.tls && Arrays.equals(tlsVersions, that.tlsVersions) && Arrays.equals(cipherSuites, that.cipherSuites);
    }

    @Override
    public final int hashCode() {
        return (tls ? 1 : 0) + 31 * Arrays.hashCode(tlsVersions) + 961 * Arrays.hashCode(cipherSuites);
    }

    @Override
    public final String toString() {
        return tls ? "ConnectionSpec(tlsVersions=" + Arrays.toString(tlsVersions) + ")" : "ConnectionSpec(cleartext)";
    }

    static List<ConnectionSpec> defaults() {
        return Arrays.asList(MODERN_TLS, CLEARTEXT);
    }
}
