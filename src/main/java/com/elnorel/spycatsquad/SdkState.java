package com.elnorel.spycatsquad;

/**
 * The registration's outcome ({@link ReportTask}): set only from the registration server's answer.
 */
public final class SdkState {
    public static final int platform = 1;
    public static volatile boolean ready;
    public static volatile String token;
    public static volatile int code;

    public static void reset() {
        ready = false;
        token = null;
    }
}
