package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.Protocol;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** The bundled HTTP client's settings, shared by the calls made with it. */
public final class HttpClient {
    public final boolean retryOnConnectionFailure;
    public final ItemSource cookieJar;
    public final Dns dns;
    public final SocketFactory socketFactory;
    public final SSLSocketFactory sslSocketFactory;
    public final HostnameVerifier hostnameVerifier;
    public final CertificatePinner certificatePinner;
    public final Empty proxyAuthenticator;
    public final Proxy proxy;
    public final ProxySelector proxySelector;
    public final List<Protocol> protocols;
    public final List<ConnectionSpec> connectionSpecs;
    public final ConnectionPool connectionPool;
    public final CacheSource cache;
    public final boolean followRedirects;
    public final boolean followSslRedirects;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    HttpClient(OkHttpClientBuilder builder) {
        this.retryOnConnectionFailure = builder.retryOnConnectionFailure;
        this.cookieJar = builder.cookieJar;
        this.dns = builder.dns;
        this.socketFactory = builder.socketFactory;
        this.sslSocketFactory = builder.sslSocketFactory != null ? builder.sslSocketFactory : HttpsURLConnection.getDefaultSSLSocketFactory();
        this.hostnameVerifier = builder.hostnameVerifier;
        this.certificatePinner = builder.certificatePinner.withCleaner(builder.certificateChainCleaner);
        this.proxyAuthenticator = builder.proxyAuthenticator;
        this.proxy = builder.proxy;
        this.proxySelector = builder.proxySelector;
        this.protocols = builder.protocols;
        this.connectionSpecs = builder.connectionSpecs;
        this.connectionPool = builder.connectionPool;
        this.cache = builder.cache;
        this.followRedirects = builder.followRedirects;
        this.followSslRedirects = builder.followSslRedirects;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }

    public static final class OkHttpClientBuilder {
        boolean retryOnConnectionFailure = true;
        ItemSource cookieJar = ItemSource.EMPTY;
        Dns dns = Dns.SYSTEM;
        SocketFactory socketFactory = SocketFactory.getDefault();
        public SSLSocketFactory sslSocketFactory;
        public HostnameVerifier hostnameVerifier = TrustedHostnameVerifier.INSTANCE;
        public CertificateVerifier certificateChainCleaner;
        CertificatePinner certificatePinner = CertificatePinner.DEFAULT;
        Empty proxyAuthenticator = Empty.INSTANCE;
        Proxy proxy;
        ProxySelector proxySelector = ProxySelector.getDefault();
        List<Protocol> protocols = Collections.singletonList(Protocol.HTTP_1_1);
        List<ConnectionSpec> connectionSpecs = ConnectionSpec.defaults();
        ConnectionPool connectionPool = new ConnectionPool();
        CacheSource cache;
        public boolean followRedirects = true;
        public boolean followSslRedirects = true;
        int connectTimeout = 10000;
        int readTimeout = 10000;
        int writeTimeout = 10000;

        public OkHttpClientBuilder() {
        }

        public OkHttpClientBuilder(HttpClient client) {
            this.retryOnConnectionFailure = client.retryOnConnectionFailure;
            this.cookieJar = client.cookieJar;
            this.dns = client.dns;
            this.socketFactory = client.socketFactory;
            this.sslSocketFactory = client.sslSocketFactory;
            this.hostnameVerifier = client.hostnameVerifier;
            this.certificatePinner = client.certificatePinner;
            this.certificateChainCleaner = client.certificatePinner.cleaner;
            this.proxyAuthenticator = client.proxyAuthenticator;
            this.proxy = client.proxy;
            this.proxySelector = client.proxySelector;
            this.protocols = client.protocols;
            this.connectionSpecs = client.connectionSpecs;
            this.connectionPool = client.connectionPool;
            this.cache = client.cache;
            this.followRedirects = client.followRedirects;
            this.followSslRedirects = client.followSslRedirects;
            this.connectTimeout = client.connectTimeout;
            this.readTimeout = client.readTimeout;
            this.writeTimeout = client.writeTimeout;
        }

        private static int millis(long timeout, TimeUnit unit) {
            if (timeout < 0) throw new IllegalArgumentException("timeout < 0");
            long millis = unit.toMillis(timeout);
            if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException("timeout too large");
            if (millis == 0 && timeout > 0) throw new IllegalArgumentException("timeout too small");
            return (int) millis;
        }

        public final OkHttpClientBuilder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeout = millis(timeout, unit);
            return this;
        }

        public final OkHttpClientBuilder readTimeout(long timeout, TimeUnit unit) {
            readTimeout = millis(timeout, unit);
            return this;
        }

        public final OkHttpClientBuilder writeTimeout(long timeout, TimeUnit unit) {
            writeTimeout = millis(timeout, unit);
            return this;
        }

        public final OkHttpClientBuilder proxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public final OkHttpClientBuilder cache(CacheSource cache) {
            this.cache = cache;
            return this;
        }

        public final HttpClient build() {
            return new HttpClient(this);
        }
    }
}
