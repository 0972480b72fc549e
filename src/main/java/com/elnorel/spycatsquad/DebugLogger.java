/*
 * Static logging entry points that each run StringDecryptor.decrypt on fixed inputs and return
 * nothing. The generic wrappers all route through logDebug, which is gated by traceEnabled, while
 * logStart, logStop, logPause and logFailure decode unconditionally.
 */
package com.elnorel.spycatsquad;

public final class DebugLogger {
    public static boolean enabled;
    public static boolean traceEnabled;

    public static void logDebug() {
        // traceEnabled is the single switch for every wrapper below, since each one only delegates
        // here.
        if (!traceEnabled) return;
        StringDecryptor.decrypt("Mw0OKAoe");
    }

    public static void logStart() {
        StringDecryptor.decrypt("Mw0OKAoe");
    }

    public static void logStop() {
        StringDecryptor.decrypt("Mw0OKAoe");
    }

    public static void logPause() {
        StringDecryptor.decrypt("Mw0OKAoe");
    }

    public static void logFailure() {
        StringDecryptor.decrypt("Mw0OKAoe");
        // logFailure is the only entry point that decodes two inputs.
        StringDecryptor.decrypt("Mkg8LCQ1OUtkdzNIPyU2KlQ=");
    }

    public static boolean remoteEnabled;

    public static void log() {
        logDebug();
    }

    public static void logMessage() {
        logDebug();
    }

    public static void logSession() {
        logDebug();
    }

    public static void logWarning() {
        logDebug();
    }

    public static void logReset() {
        logDebug();
    }

    public static void logInitDetailed() {
        logDebug();
    }

    public static void logRefresh() {
        logDebug();
    }
}
