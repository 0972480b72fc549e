package com.elnorel.spycatsquad;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/** Checks a host name against the subject alternative names of the server's certificate (RFC 2818). */
public final class DefaultHostnameVerifier implements HostnameVerifier {
    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

    private DefaultHostnameVerifier() {
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            return verify(host, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    final boolean verify(String host, X509Certificate certificate) {
        boolean ipAddress = host.matches("[0-9.]+") || host.contains(":");
        String wanted = host.toLowerCase(Locale.US);
        try {
            Collection<List<?>> names = certificate.getSubjectAlternativeNames();
            if (names == null) return false;
            for (List<?> entry : names) {
                int type = (Integer) entry.get(0);
                String name = String.valueOf(entry.get(1)).toLowerCase(Locale.US);
                if (ipAddress ? type == 7 && name.equals(wanted) : type == 2 && matches(wanted, name)) return true;
            }
        } catch (CertificateParsingException e) {
            return false;
        }
        return false;
    }

    /** Whether {@code host} matches {@code pattern}, where "*." may stand for one left-most label. */
    private static boolean matches(String host, String pattern) {
        if (host.endsWith(".")) host = host.substring(0, host.length() - 1);
        if (pattern.endsWith(".")) pattern = pattern.substring(0, pattern.length() - 1);
        if (!pattern.startsWith("*.")) return host.equals(pattern);
        String suffix = pattern.substring(1);
        return host.endsWith(suffix) && host.length() > suffix.length()
                && host.lastIndexOf('.', host.length() - suffix.length() - 1) == -1;
    }
}
