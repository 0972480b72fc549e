package com.bytedance.sdk.adnet.d;

import com.elnorel.spycatsquad.Logger6;

/**
 * Log marks of the network layer; the decompiled calls lost their arguments, so each only marks that the
 * point was reached (debug / warning).
 */
public final class NetLog {

    public static void debug() {
        Logger6.debug("adnet: net config step");
    }

    public static void warn() {
        Logger6.warn("adnet: net config warning");
    }
}
