package com.elnorel.spycatsquad;

import android.util.Log;

/**
 * The SDK's log: prints to {@link Log} once {@link #enable()} has been called (SdkInitializer does so when the app
 * asks for debug output). Each call takes the message parts and an optional throwable.
 */
public final class Logger6 {
    private static final String TAG = StringDecryptor.decrypt("");
    private static volatile boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static boolean isInfoEnabled() {
        return enabled;
    }

    static void print(int priority, Object... parts) {
        if (!enabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part instanceof Throwable ? "\n" + Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        if (parts.length == 0) {
            sb.append(Log.getStackTraceString(new Throwable()));
        }
        Log.println(priority, TAG, sb.toString());
    }

    public static void log(Object... parts) {
        print(Log.DEBUG, parts);
    }

    public static void verbose(Object... parts) {
        print(Log.VERBOSE, parts);
    }

    public static void debug(Object... parts) {
        print(Log.DEBUG, parts);
    }

    public static void logDebug(Object... parts) {
        print(Log.DEBUG, parts);
    }

    public static void info(Object... parts) {
        print(Log.INFO, parts);
    }

    public static void logInfo(Object... parts) {
        print(Log.INFO, parts);
    }

    public static void warn(Object... parts) {
        print(Log.WARN, parts);
    }

    public static void logWarning(Object... parts) {
        print(Log.WARN, parts);
    }

    public static void error(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void logError(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void logFailure(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void report(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void reportError(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void logStackTrace(Object... parts) {
        print(Log.ERROR, parts);
    }

    public static void dumpStack(Object... parts) {
        print(Log.ERROR, parts);
    }
}
