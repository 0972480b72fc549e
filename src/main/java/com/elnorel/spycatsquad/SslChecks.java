package com.elnorel.spycatsquad;

import javax.net.ssl.SSLContext;

/** Checks once that the platform offers a TLS context for HTTPS requests without a custom socket factory. */
public final class SslChecks {
    private static volatile Boolean available;

    public static boolean check() {
        if (available == null) {
            try {
                SSLContext.getInstance("TLS");
                available = Boolean.TRUE;
            } catch (Exception e) {
                available = Boolean.FALSE;
                Logger6.error("TLS unavailable", e);
            }
        }
        return available;
    }
}
