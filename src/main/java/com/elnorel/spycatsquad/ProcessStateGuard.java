package com.elnorel.spycatsquad;

/**
 * Event switch set from the signed settings reply (ConfigSyncTask): 1 (the default) records and
 * uploads, 0 records nothing, any other value records but holds uploads back.
 */
public final class ProcessStateGuard {
    private static volatile int state = 1;

    public static void setState(int value) {
        state = value;
    }

    public static boolean isRunning() {
        return state != 0;
    }

    public static boolean isAllowed() {
        return state == 1;
    }
}
