package com.elnorel.spycatsquad;

/**
 * Told of each uncaught exception the crash handler lets through.
 */
public interface CrashListener {
    void onCrash(long timestamp, Thread thread, Throwable throwable);
}
