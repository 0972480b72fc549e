package com.elnorel.spycatsquad;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

/** Public-key pins per host ("sha256/" + base64 of the SubjectPublicKeyInfo digest). No pins: everything passes. */
public final class CertificatePinner {
    public static final CertificatePinner DEFAULT = new CertificatePinner(new LinkedHashMap<String, Set<String>>());

    private final Map<String, Set<String>> pins;
    final CertificateVerifier cleaner;

    public CertificatePinner(Map<String, Set<String>> pins) {
        this(pins, null);
    }

    private CertificatePinner(Map<String, Set<String>> pins, CertificateVerifier cleaner) {
        this.pins = pins;
        this.cleaner = cleaner;
    }

    final CertificatePinner withCleaner(CertificateVerifier cleaner) {
        return EmptyRequestBody.equal(this.cleaner, cleaner) ? this : new CertificatePinner(pins, cleaner);
    }

    /** Throws unless one certificate of the cleaned {@code chain} matches a pin of {@code hostname}. */
    public final void check(String hostname, List<Certificate> chain) throws SSLPeerUnverifiedException {
        Set<String> hostPins = pins.get(hostname);
        if (hostPins == null || hostPins.isEmpty()) return;
        if (cleaner != null) chain = cleaner.verify(chain, hostname);
        for (Certificate certificate : chain) {
            if (hostPins.contains(pin((X509Certificate) certificate))) return;
        }
        throw new SSLPeerUnverifiedException("Certificate pinning failure for " + hostname + ", pins: " + hostPins);
    }

    static String pin(X509Certificate certificate) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            return "sha256/" + Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof CertificatePinner && ((CertificatePinner) other).pins.equals(pins);
    }

    @Override
    public final int hashCode() {
        return pins.hashCode();
    }
}
