package com.elnorel.spycatsquad;

import android.util.Log;

public final class Logger3 {
    private static volatile boolean debugEnabled;

    private static volatile boolean printEnabled = true;

    private static void log(int level, Throwable throwable, String format, Object... args) {
        if (!printEnabled) {
            return;
        }

        if (args.length > 0) {
            format = String.format(format, args);
        }

        if (throwable != null) {
            if (format == null) {
                format = throwable.getMessage();
            }

            String stackTrace = Log.getStackTraceString(throwable);
            format = String.format(StringDecryptor.decrypt(""), format, stackTrace);
        }
        Log.println(level, LogTag.TAG, format);
    }

    public static void debug(String message, Object... args) {
        if (debugEnabled) {
            log(Log.DEBUG, null, message, args);
        }
    }

    public static void logThrowable(Throwable throwable) {
        log(Log.ERROR, throwable, null);
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void info(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void error(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }
}
