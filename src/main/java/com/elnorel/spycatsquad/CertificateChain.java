package com.elnorel.spycatsquad;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateChain implements CertificateTransformer {
    private final Map<X500Principal, Set<X509Certificate>> bySubject;

    public CertificateChain(X509Certificate... chain) {
        bySubject = new LinkedHashMap();
        for (X509Certificate c : chain) {
            X500Principal subject = c.getSubjectX500Principal();
            Set<X509Certificate> certificates = bySubject.get(subject);
            if (certificates == null) {
                certificates = new LinkedHashSet(1);
                bySubject.put(subject, certificates);
            }
            certificates.add(c);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other == this || ((other instanceof CertificateChain) && ((CertificateChain) other).bySubject.equals(bySubject));
    }

    @Override
    public int hashCode() {
        return bySubject.hashCode();
    }

    @Override
    public X509Certificate transform(X509Certificate cert) {
        Set<X509Certificate> issuers = bySubject.get(cert.getIssuerX500Principal());
        if (issuers == null) {
            return null;
        }
        for (X509Certificate issuer : issuers) {
            PublicKey publicKey = issuer.getPublicKey();
            try {
                cert.verify(publicKey);
                return issuer;
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
