/*
 * Rejects a null hostname or session and otherwise returns whatever the platform's default HTTPS
 * hostname verifier decides for that host and session.
 */
package com.elnorel.spycatsquad;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {
    AllowAllHostnameVerifier() {
    }

    /**
     * 交给系统默认的主机名校验
     */
    public final boolean verify(String hostname, SSLSession session) {
        if (hostname == null || session == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
