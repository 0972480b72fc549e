package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.Protocol;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

/** What the client needs from the platform: logging, ALPN and a certificate chain cleaner. */
public class LogFactory {
    private static final LogFactory PLATFORM = findPlatform();
    private static final Logger logger = Logger.getLogger("HttpClient");

    public static LogFactory get() {
        return PLATFORM;
    }

    private static LogFactory findPlatform() {
        LogFactory alpn = ReflectiveAlpnSupport.create();
        return alpn != null ? alpn : new LogFactory();
    }

    public void log(int level, String message, Throwable t) {
        logger.log(level == 5 ? Level.WARNING : Level.INFO, message, t);
    }

    /** The protocol ALPN selected on {@code socket}, or null; the base platform has no ALPN. */
    public String getSelectedProtocol(SSLSocket socket) {
        return null;
    }

    /** Offers {@code protocols} through ALPN; the base platform has no ALPN. */
    public void configureProtocols(SSLSocket socket, String hostname, List<Protocol> protocols) {
    }

    public CertificateVerifier buildCleaner(X509TrustManager trustManager) {
        return new CertChainCleaner(new CertificateChain(trustManager.getAcceptedIssuers()));
    }

    /** The ALPN names of {@code protocols}; HTTP/1.0 has none. */
    public static List<String> encodeProtocols(List<Protocol> protocols) {
        List<String> names = new ArrayList<>(protocols.size());
        for (Protocol protocol : protocols) {
            if (protocol != Protocol.HTTP_1_0) names.add(protocol.toString());
        }
        return names;
    }
}
