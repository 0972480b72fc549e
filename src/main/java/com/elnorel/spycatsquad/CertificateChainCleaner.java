package com.elnorel.spycatsquad;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends BaseChainCleaner
{
    private final TrustRootIndex trustRootIndex;
    
    public CertificateChainCleaner(TrustRootIndex paramTrustRootIndex)
    {
        this.trustRootIndex = paramTrustRootIndex;
    }
    
    private static boolean signedBy(X509Certificate other, X509Certificate local)
    {
        if (!other.getIssuerDN().equals(local.getSubjectDN())) {
            return false;
        }
        try
        {
            other.verify(local.getPublicKey());
            return true;
        }
        catch (GeneralSecurityException e) {}
        return false;
    }
    
    @Override
    public final boolean equals(Object certificateChainCleaner)
    {
        if (certificateChainCleaner == this) {
            return true;
        }
        return ((certificateChainCleaner instanceof CertificateChainCleaner)) && (((CertificateChainCleaner)certificateChainCleaner).trustRootIndex.equals(this.trustRootIndex));
    }
    
    @Override
    public final int hashCode()
    {
        return this.trustRootIndex.hashCode();
    }
    
    @Override
    public final List<Certificate> clean(List<Certificate> certificates, String localCert)
            throws SSLPeerUnverifiedException
    {
        Deque<Certificate> localArrayDeque = new ArrayDeque(certificates);
        certificates = new ArrayList();
        certificates.add(localArrayDeque.removeFirst());
        int j = 0;
        for (int i = 0; i < 9; i++)
        {
            X509Certificate other = (X509Certificate)certificates.get(certificates.size() - 1);
            X509Certificate trustedCertificate = this.trustRootIndex.findTrustedIssuer(other);
            if (trustedCertificate != null)
            {
                if ((certificates.size() > 1) || (!other.equals(trustedCertificate))) {
                    certificates.add(trustedCertificate);
                }
                if (signedBy(trustedCertificate, trustedCertificate)) {
                    return certificates;
                }
                j = 1;
            }
            else
            {
                Iterator localIterator = localArrayDeque.iterator();
                X509Certificate otherOther;
                do
                {
                    if (!localIterator.hasNext())
                    {
                        if (j == 0) {
                            throw new SSLPeerUnverifiedException(KeyedStringDecoder.decode("IQkGCAAdVR9FGAEBAQBFGFUfWE0UHAoARRoQGV4YEwAOEEUKHAxEXQNI","ghodeyuk*8") + other);
                        }
                        return certificates;
                    }
                    otherOther = (X509Certificate)localIterator.next();
                } while (!signedBy(other, otherOther));
                localIterator.remove();
                certificates.add((Certificate)otherOther);
            }
        }
        throw new SSLPeerUnverifiedException(KeyedStringDecoder.decode("JA0dEAwfHAhLTAJIDAwEEBtLXlcISAMLCx5PSw==","ghodeyuk*8") + certificates);
    }
}
