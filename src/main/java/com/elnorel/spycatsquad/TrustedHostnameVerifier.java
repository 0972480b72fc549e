package com.elnorel.spycatsquad;

import java.security.Principal;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

public final class TrustedHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    public static final TrustedHostnameVerifier INSTANCE = new TrustedHostnameVerifier();

    private TrustedHostnameVerifier() {
    }

    // The two pinned hosts get their peer chain checked; every other host goes through the platform's default verifier.
    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
        try {
            if (StringDecryptor.decrypt("").equalsIgnoreCase(hostname)
                    || StringDecryptor.decrypt("").equalsIgnoreCase(hostname)) {
                final X509Certificate[] peerChain = session.getPeerCertificateChain();
                if (peerChain != null) {
                    final int length = peerChain.length;
                    X509Certificate[] certificates;
                    // Split the peer chain into runs linked issuer-to-subject and validate each run.
                    for (int start = 0; start < length; start += certificates.length) {
                        int end;
                        int next;
                        for (end = start; end < peerChain.length - 1; end = next) {
                            final Principal issuer = peerChain[end].getIssuerDN();
                            next = end + 1;
                            if (!issuer.equals(peerChain[next].getSubjectDN())) {
                                break;
                            }
                        }
                        final int count = end - start + 1;
                        certificates = new X509Certificate[count];
                        for (int k = 0; k < count; ++k) {
                            certificates[k] = peerChain[start + k];
                        }
                        if (!CertChainValidator.validate(certificates)) {
                            return false;
                        }
                    }
                }
                return true;
            }
            return PLATFORM_VERIFIER.verify(hostname, session);
        }
        catch (Throwable t) {
        }
        return false;
    }
}
