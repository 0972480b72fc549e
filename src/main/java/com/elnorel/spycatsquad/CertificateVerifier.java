package com.elnorel.spycatsquad;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/** Turns the chain a server sent into the chain that leads to a trusted root, or refuses it. */
public abstract class CertificateVerifier {
    public abstract List<Certificate> verify(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
