package com.elnorel.spycatsquad;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TlsSocketFactory extends SSLSocketFactory {
    private static final String[] tlsProtocols;

    private SSLSocketFactory delegate;

    public static final X509TrustManager trustAllManager = new X509TrustManager() {
        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }
        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }
        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    };

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    private static void applyProtocols(Socket socket) {
        if ((socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(tlsProtocols);
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 26) {
            tlsProtocols = new String[] {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        } else if (Build.VERSION.SDK_INT >= 16) {
            tlsProtocols = new String[] {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        } else {
            tlsProtocols = new String[] {StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        }
    }

    public TlsSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance(StringDecryptor.decrypt(""));
            // null selects the platform's default trust managers
            sslContext.init(null, null, new SecureRandom());
            this.delegate = sslContext.getSocketFactory();
        } catch (Exception e) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }
    }

    @Override
    public final Socket createSocket() throws IOException {
        Socket socket = null;
        if (this.delegate != null) {
            socket = this.delegate.createSocket();
            applyProtocols(socket);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket wrappedSocket = null;
        if (this.delegate != null) {
            wrappedSocket = this.delegate.createSocket(socket, host, port, autoClose);
            applyProtocols(wrappedSocket);
        }
        return wrappedSocket;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        String[] suites = null;
        if (this.delegate != null) {
            suites = this.delegate.getDefaultCipherSuites();
        }
        return suites;
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        String[] suites = null;
        if (this.delegate != null) {
            suites = this.delegate.getSupportedCipherSuites();
        }
        return suites;
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket socket = null;
        if (this.delegate != null) {
            socket = this.delegate.createSocket(host, port);
            applyProtocols(socket);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = null;
        if (this.delegate != null) {
            socket = this.delegate.createSocket(host, port, localAddress, localPort);
            applyProtocols(socket);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress inetAddress, int port) throws IOException {
        Socket socket = null;
        if (this.delegate != null) {
            socket = this.delegate.createSocket(inetAddress, port);
            applyProtocols(socket);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress inetAddress, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = null;
        if (this.delegate != null) {
            socket = this.delegate.createSocket(inetAddress, port, localAddress, localPort);
            applyProtocols(socket);
        }
        return socket;
    }
}
