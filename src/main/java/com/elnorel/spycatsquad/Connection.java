package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.Protocol;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

/** A socket (plain or TLS) to one route, carrying HTTP/1.1 exchanges one after another. */
public final class Connection {
    final ConnectionPool connectionPool;
    public final Route route;
    private Socket rawSocket;
    public Socket socket;
    public Handshake handshake;
    public Protocol protocol;
    public Http2Connection http2Connection;
    public BufferedSource source;
    public BufferedSink sink;
    public boolean noNewStreams;
    /** Exchanges this connection completed without failure. */
    public int allocationCount;
    public final List<Reference<ConnectionAllocator>> allocations = new ArrayList<>();
    public long idleAtNanos = Long.MAX_VALUE;

    public Connection(ConnectionPool connectionPool, Route route) {
        this.connectionPool = connectionPool;
        this.route = route;
    }

    public final void connect(int connectTimeout, int readTimeout, int writeTimeout, boolean connectionRetryEnabled) throws IOException {
        if (protocol != null) throw new IllegalStateException("already connected");
        Address address = route.address;
        if (address.sslSocketFactory == null && !address.connectionSpecs.contains(ConnectionSpec.CLEARTEXT)) {
            throw new UnknownServiceException("CLEARTEXT communication not enabled for client");
        }
        if (route.requiresTunnel()) {
            throw new UnknownServiceException("HTTPS through an HTTP proxy is not supported: " + route.proxy);
        }
        Proxy proxy = route.proxy;
        rawSocket = proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.HTTP
                ? address.socketFactory.createSocket() : new Socket(proxy);
        try {
            rawSocket.setSoTimeout(readTimeout);
            rawSocket.connect(route.inetSocketAddress, connectTimeout);
            if (address.sslSocketFactory == null) {
                protocol = Protocol.HTTP_1_1;
                socket = rawSocket;
            } else {
                connectTls(new ConnectionSpecSelector(address.connectionSpecs));
            }
            source = StreamUtils2.buffer(StreamUtils2.source(socket.getInputStream()));
            sink = StreamUtils2.buffer(StreamUtils2.sink(socket.getOutputStream()));
        } catch (IOException e) {
            EmptyRequestBody.closeQuietly(socket);
            EmptyRequestBody.closeQuietly(rawSocket);
            socket = null;
            protocol = null;
            throw e;
        }
    }

    private void connectTls(ConnectionSpecSelector specSelector) throws IOException {
        Address address = route.address;
        String host = address.url.hostName;
        SSLSocket sslSocket = (SSLSocket) address.sslSocketFactory.createSocket(rawSocket, host, address.url.port, true);
        try {
            specSelector.selectSpec(sslSocket);
            LogFactory.get().configureProtocols(sslSocket, host, address.protocols);
            sslSocket.startHandshake();
            Handshake unverified = Handshake.fromSession(sslSocket.getSession());
            if (!address.hostnameVerifier.verify(host, sslSocket.getSession())) {
                throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
            }
            address.certificatePinner.check(host, unverified.peerCertificates);
            handshake = unverified;
            String selected = LogFactory.get().getSelectedProtocol(sslSocket);
            protocol = Protocol.HTTP_2.toString().equals(selected) && address.protocols.contains(Protocol.HTTP_2) ? Protocol.HTTP_2 : Protocol.HTTP_1_1;
            socket = sslSocket;
            if (protocol == Protocol.HTTP_2) {
                http2Connection = new Http2Connection(sslSocket, host);
            }
        } catch (IOException | RuntimeException e) {
            EmptyRequestBody.closeQuietly(sslSocket);
            throw e;
        }
    }

    /** Whether a call to {@code address} (via {@code route}, when known) may use this connection now. */
    final boolean isEligible(Address address, Route route) {
        if (!allocations.isEmpty() || noNewStreams) return false;
        if (!this.route.address.equalsNonUrlFields(address)) return false;
        return address.url.hostName.equals(this.route.address.url.hostName);
    }

    public final boolean isHealthy(boolean doExtensiveChecks) {
        if (socket.isClosed() || socket.isInputShutdown() || socket.isOutputShutdown()) return false;
        if (doExtensiveChecks) {
            try {
                int readTimeout = socket.getSoTimeout();
                try {
                    socket.setSoTimeout(1);
                    return !source.exhausted();
                } finally {
                    socket.setSoTimeout(readTimeout);
                }
            } catch (Exception e) {
                // A read that timed out leaves the socket good; any other failure does not.
                if (!(e instanceof SocketTimeoutException)) return false;
            }
        }
        return true;
    }

    public final boolean isMultiplexed() {
        return http2Connection != null;
    }

    /** Closes the raw socket, which fails every exchange on this connection. */
    public final void cancel() {
        EmptyRequestBody.closeQuietly(rawSocket);
    }

    @Override
    public final String toString() {
        return "Connection{" + route.address.url.hostName + ":" + route.address.url.port + ", proxy=" + route.proxy
                + " protocol=" + protocol + "}";
    }
}
