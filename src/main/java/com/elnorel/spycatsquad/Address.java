/*
 * Describes where a connection goes: host and port as an HttpUrl, plus the DNS, socket factories,
 * TLS settings, proxy choices, protocols and connection specs used to reach it. The constructor
 * checks each input and throws on a null required value, a scheme outside the two accepted names,
 * a host that can't be canonicalized or a port out of range. It passes both lists through
 * EmptyRequestBody.immutableList. Two addresses are equal when their urls and all other fields
 * match, and hashCode combines the same fields so equal addresses hash alike.
 */
package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.HttpUrl;
import com.bytedance.sdk.a.b.Protocol;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class Address {
    public final HttpUrl url;
    public final Dns dns;
    public final SocketFactory socketFactory;
    final Empty proxyAuthenticator;
    public final List<Protocol> protocols;
    public final List<ConnectionSpec> connectionSpecs;
    public final ProxySelector proxySelector;
    /**
     * May be null; toString then shows proxySelector instead.
     */
    public final Proxy proxy;
    /**
     * proxy, sslSocketFactory, hostnameVerifier and certificatePinner are the only arguments
     * stored without a null check, so equals and hashCode treat these four as nullable.
     */
    public final SSLSocketFactory sslSocketFactory;
    public final HostnameVerifier hostnameVerifier;
    public final CertificatePinner certificatePinner;

    public Address(String uriHost, int uriPort, Dns dns, SocketFactory socketFactory,
            SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier,
            CertificatePinner certificatePinner, Empty proxyAuthenticator, Proxy proxy,
            List<Protocol> protocols, List<ConnectionSpec> connectionSpecs, ProxySelector proxySelector) {
        HttpUrl.Builder builder = new HttpUrl.Builder();
        // The scheme expression depends on whether an SSL socket factory was passed; the result
        // must match one of two names case-insensitively or construction fails.
        String scheme = StringDecryptor.decrypt(sslSocketFactory != null ? "" : "");
        if (scheme == null) throw new NullPointerException(StringDecryptor.decrypt(""));
        if (scheme.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
            builder.scheme = StringDecryptor.decrypt("");
        } else if (scheme.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
            builder.scheme = StringDecryptor.decrypt("");
        } else {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + scheme);
        }

        if (uriHost == null) throw new NullPointerException(StringDecryptor.decrypt(""));
        // canonicalizeHost runs over the whole string and returns null for a host it can't
        // normalize, which is rejected below.
        String host = HttpUrl.Builder.canonicalizeHost(uriHost, 0, uriHost.length());
        if (host == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + uriHost);
        }

        builder.hostName = host;

        // Only ports 1 to 65535 pass; 0, negatives and 65536 throw.
        if (uriPort <= 0 || uriPort > 65535) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + uriPort);
        }

        builder.port = uriPort;
        this.url = builder.build();

        if (dns == null) throw new NullPointerException(StringDecryptor.decrypt(""));
        this.dns = dns;
        if (socketFactory == null) throw new NullPointerException(StringDecryptor.decrypt(""));
        this.socketFactory = socketFactory;
        if (proxyAuthenticator == null)
            throw new NullPointerException(StringDecryptor.decrypt(""));
        this.proxyAuthenticator = proxyAuthenticator;
        if (protocols == null) throw new NullPointerException(StringDecryptor.decrypt(""));
        this.protocols = EmptyRequestBody.immutableList(protocols);
        if (connectionSpecs == null)
            throw new NullPointerException(StringDecryptor.decrypt(""));
        this.connectionSpecs = EmptyRequestBody.immutableList(connectionSpecs);
        if (proxySelector == null)
            throw new NullPointerException(StringDecryptor.decrypt(""));
        this.proxySelector = proxySelector;
        this.proxy = proxy;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
        this.certificatePinner = certificatePinner;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares url first, then every remaining field through equalsNonUrlFields.
        return other instanceof Address && this.url.equals(((Address) other).url) && this.equalsNonUrlFields((Address) other);
    }

    @Override
    public final int hashCode() {
        // Starts from 17*31 = 527 added to url's hash, then for each field multiplies by 31 and
        // adds its hash, with 0 for null; e.g. a url hash of 1 gives (1+527)*31 = 16368 before dns
        // is added. The field order matches equalsNonUrlFields.
        int n;
        int result = ((this.url.hashCode() + 527) * 31 + this.dns.hashCode()) * 31
                + this.proxyAuthenticator.hashCode();
        result = (result = (result = (result = (result = result * 31 + this.protocols.hashCode()) * 31
                + this.connectionSpecs.hashCode()) * 31 + this.proxySelector.hashCode()) * 31)
                + (this.proxy != null ? this.proxy.hashCode() : 0);
        result = (result = (result = result * 31 + (this.sslSocketFactory != null ? this.sslSocketFactory.hashCode() : 0)) * 31)
                + (this.hostnameVerifier != null ? this.hostnameVerifier.hashCode() : 0);
        result = result * 31;
        if (this.certificatePinner != null) {
            n = this.certificatePinner.hashCode();
        } else {
            n = 0;
        }
        return result + n;
    }

    @Override
    public final String toString() {
        // Shows host and port, then the proxy or, when it is null, the proxy selector.
        StringBuilder stringBuilder = new StringBuilder().append(StringDecryptor.decrypt(""));
        stringBuilder.append(this.url.hostName).append(StringDecryptor.decrypt("")).append(this.url.port);
        if (this.proxy != null) {
            stringBuilder.append(StringDecryptor.decrypt(""));
            stringBuilder.append(this.proxy);
        } else {
            stringBuilder.append(StringDecryptor.decrypt(""));
            stringBuilder.append(this.proxySelector);
        }
        return stringBuilder.append(StringDecryptor.decrypt("")).toString();
    }

    /**
     * Checks every field except the url object itself, using the null-tolerant
     * EmptyRequestBody.equal for the four nullable fields, and finishes by comparing url ports.
     */
    final boolean equalsNonUrlFields(Address that) {
        return this.dns.equals(that.dns)
                && this.proxyAuthenticator.equals(that.proxyAuthenticator)
                && this.protocols.equals(that.protocols)
                && this.connectionSpecs.equals(that.connectionSpecs)
                && this.proxySelector.equals(that.proxySelector)
                && EmptyRequestBody.equal(this.proxy, that.proxy)
                && EmptyRequestBody.equal(this.sslSocketFactory, that.sslSocketFactory)
                && EmptyRequestBody.equal(this.hostnameVerifier, that.hostnameVerifier)
                && EmptyRequestBody.equal(this.certificatePinner, that.certificatePinner)
                && this.url.port == that.url.port;
    }
}
