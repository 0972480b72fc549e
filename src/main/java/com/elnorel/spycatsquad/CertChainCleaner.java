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

public final class CertChainCleaner extends CertificateVerifier
{

    private final CertificateTransformer transformer;

    public CertChainCleaner(CertificateTransformer certificatetransformer)
    {
        transformer = certificatetransformer;
    }

    private static boolean isSignedBy(X509Certificate x509certificate, X509Certificate x509certificate1)
    {
        if (!x509certificate.getIssuerDN().equals(x509certificate1.getSubjectDN()))
            return false;
        try
        {
            x509certificate.verify(x509certificate1.getPublicKey());
            return true;
        }
        catch (GeneralSecurityException generalsecurityexception)
        {
            return false;
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        return (obj instanceof CertChainCleaner) && ((CertChainCleaner)obj).transformer.equals(transformer);
    }

    @Override
    public final int hashCode()
    {
        return transformer.hashCode();
    }

    @Override
    public final List<Certificate> verify(List<Certificate> list, String s)
        throws SSLPeerUnverifiedException
    {
        boolean flag = false;
        Deque deque = new ArrayDeque(list);
        ArrayList arraylist = new ArrayList();
        arraylist.add(deque.removeFirst());
        for (int i = 0; i < 9; i++)
        {
            X509Certificate x509certificate = (X509Certificate)arraylist.get(arraylist.size() - 1);
            X509Certificate x509certificate1 = transformer.transform(x509certificate);
            if (x509certificate1 != null)
            {
                if (arraylist.size() > 1 || !x509certificate.equals(x509certificate1))
                    arraylist.add(x509certificate1);
                if (isSignedBy(x509certificate1, x509certificate1))
                    return arraylist;
                flag = true;
                continue;
            }
            Iterator iterator = deque.iterator();
            X509Certificate x509certificate2;
            do
            {
                if (!iterator.hasNext())
                {
                    if (!flag)
                        throw new SSLPeerUnverifiedException((new StringBuilder(StringDecryptor.decrypt(""))).append(x509certificate).toString());
                    return arraylist;
                }
                x509certificate2 = (X509Certificate)iterator.next();
            } while (!isSignedBy(x509certificate, x509certificate2));
            iterator.remove();
            arraylist.add(x509certificate2);
        }

        throw new SSLPeerUnverifiedException((new StringBuilder(StringDecryptor.decrypt(""))).append(arraylist).toString());
    }
}
