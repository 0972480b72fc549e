package com.elnorel.spycatsquad;

import android.util.Log;

/**
 * Logs of the OAID loaders.
 */
final class OaidLog {
    static void log(String tag, String message) {
        if (DebugLogger.enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    static void logError(String tag, String message, Throwable th) {
        Log.w(tag, message, th);
    }
}
