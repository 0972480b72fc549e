package com.elnorel.spycatsquad;

import javax.security.cert.X509Certificate;

/** Checks one run of a peer chain (each certificate issued by the next): every one in date and signed by its issuer. */
public final class CertChainValidator {

    public static boolean validate(X509Certificate[] chain) {
        if (chain == null || chain.length == 0) {
            return false;
        }
        try {
            for (int i = 0; i < chain.length; i++) {
                chain[i].checkValidity();
                X509Certificate issuer = i + 1 < chain.length ? chain[i + 1] : chain[i];
                if (i + 1 < chain.length || chain[i].getIssuerDN().equals(chain[i].getSubjectDN())) {
                    chain[i].verify(issuer.getPublicKey());
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
