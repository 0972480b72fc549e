package com.elnorel.spycatsquad;

import android.os.Looper;
import android.util.Log;

/**
 * The ad layer's log; it prints through {@link Logger6} and so follows the SDK's debug switch.
 */
public final class AdLogger {

    public static boolean isDebug() {
        return Logger6.isEnabled();
    }

    public static void log(Object... parts) {
        Logger6.print(Log.DEBUG, parts);
    }

    public static void debug(Object... parts) {
        Logger6.print(Log.DEBUG, parts);
    }

    public static void logDebug(Object... parts) {
        Logger6.print(Log.DEBUG, parts);
    }

    public static void info(Object... parts) {
        Logger6.print(Log.INFO, parts);
    }

    public static void logInfo(Object... parts) {
        Logger6.print(Log.INFO, parts);
    }

    public static void logWarning(Object... parts) {
        Logger6.print(Log.WARN, parts);
    }

    public static void error(Object... parts) {
        Logger6.print(Log.ERROR, parts);
    }

    public static void reportError(Object... parts) {
        Logger6.print(Log.ERROR, parts);
    }

    public static void logStackTrace(Object... parts) {
        Logger6.print(Log.ERROR, parts);
    }

    public static void logNotMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger6.print(Log.WARN, Thread.currentThread().getName());
        }
    }
}
