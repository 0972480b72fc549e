package com.elnorel.spycatsquad;

/** Debug logging of the local video proxy server. */
public final class DebugConfig {
    public static volatile boolean enabled = Logger6.isEnabled();

    private DebugConfig() {
    }
}
