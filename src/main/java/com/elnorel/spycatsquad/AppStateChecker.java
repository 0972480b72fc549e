package com.elnorel.spycatsquad;

/**
 * Process-mode flags that {@link SdkBootstrap#init} sets when the app runs the SDK across processes: stored
 * values then go through the app's content provider and ads travel between processes as JSON.
 */
public final class AppStateChecker {
    public static volatile boolean ready;
    public static volatile boolean started;

    public static boolean isProviderEnabled() {
        return ready;
    }

    public static boolean isForeground() {
        return started;
    }
}
