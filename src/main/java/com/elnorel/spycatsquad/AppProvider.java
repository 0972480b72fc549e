package com.elnorel.spycatsquad;

/** Where the video proxy keeps files: primary = preload folder (type 1), secondary = disk cache (type 0). */
public final class AppProvider {
    /** When not 0 the proxy tells the preloader which file the player streams. */
    public static volatile int cacheMode;
    public static volatile boolean debug;
    public static volatile PathProvider primary;
    public static volatile PathProvider secondary;

    private AppProvider() {
    }
}
