package com.elnorel.spycatsquad;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static logging helpers. Messages are formatted with {@link Locale#US} and
 * combined with the calling thread id and the caller's class and method,
 * found by stack-trace inspection. Only {@link #logWtf} writes to
 * {@link Log}; {@link #logDebug} formats only when {@link #debug} is set,
 * which depends on {@code Log.isLoggable(TAG, VERBOSE)}. {@link TraceRecorder}
 * records the steps of an operation.
 */
public final class Logger5 {

    private static String TAG = StringDecryptor.decrypt("");
    public static boolean debug = Log.isLoggable(TAG, Log.VERBOSE);

    public static void logDebug(String format, Object... obj) {
        if (debug) {
            formatMessage(format, obj);
        }
    }

    public static void logInfo(String format, Object... obj) {
        formatMessage(format, obj);
    }

    public static void logWarn(String format, Object... obj) {
        formatMessage(format, obj);
    }

    public static void logError(String format, Object... obj) {
        formatMessage(format, obj);
    }

    public static void logWtf(String format, Object... obj) {
        Log.wtf(TAG, formatMessage(format, obj));
    }

    private static String formatMessage(String format, Object... args) {
        if (args != null) {
            format = String.format(Locale.US, format, args);
        }

        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        String caller = StringDecryptor.decrypt("");
        for (int i = 2; i < trace.length; i++) {
            if (!trace[i].getClassName().equals(StringDecryptor.decrypt(""))) {
                String cls = trace[i].getClassName();
                cls = cls.substring(cls.lastIndexOf('.') + 1);
                cls = cls.substring(cls.lastIndexOf('$') + 1);
                caller = cls + StringDecryptor.decrypt("") + trace[i].getMethodName();
                break;
            }
        }
        return String.format(Locale.US, StringDecryptor.decrypt(""), (Thread.currentThread().getId()), caller, format);
    }

    public static final class TraceRecorder {

        /**
         * Copy of {@link Logger5#debug} taken when this class is initialized.
         */
        public static final boolean enabled = debug;

        private final List<TraceEntry> entries = new ArrayList<>();
        private boolean finished = false;

        /**
         * Safety net: if {@link #dump} was never called on this recorder,
         * dumps it now and logs a warning.
         */
        @Override
        protected final void finalize() {
            if (!finished) {
                dump(StringDecryptor.decrypt(""));
                Logger5.logWarn(StringDecryptor.decrypt(""));
            }
        }

        /**
         * Marks the recorder as finished and, if the recorded entries span a
         * positive time, logs the total and each entry's time since the
         * previous one.
         *
         * @param title label for this trace
         */
        public final void dump(String title) {
            synchronized (this) {
                finished = true;
                long totalDuration = 0;

                long startTs;
                if (entries.size() == 0) {
                    startTs = 0;
                } else {
                    startTs = entries.get(0).timestamp;
                    long endTs = entries.get(entries.size() - 1).timestamp;
                    totalDuration = endTs - startTs;
                }

                if (totalDuration <= 0) {
                    return;
                }

                long lastTime = entries.get(0).timestamp;
                Logger5.logInfo(StringDecryptor.decrypt(""), totalDuration, title);
                for (TraceEntry entry : entries) {
                    long timeValue = entry.timestamp;
                    long diff = timeValue - lastTime;
                    Logger5.logInfo(StringDecryptor.decrypt(""), diff, entry.duration, entry.name);
                    lastTime = timeValue;
                }
            }
        }

        /**
         * Appends a trace entry stamped with {@link SystemClock#elapsedRealtime()}.
         *
         * @throws IllegalStateException if the recorder has already been dumped
         */
        public final synchronized void record(String name, long duration) {
            if (finished) {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            entries.add(new TraceEntry(name, duration, SystemClock.elapsedRealtime()));
        }

        /**
         * A single recorded trace step.
         */
        static final class TraceEntry {
            public final String name;
            public final long duration;
            public final long timestamp;

            public TraceEntry(String name, long duration, long timestamp) {
                this.name = name;
                this.duration = duration;
                this.timestamp = timestamp;
            }
        }
    }

}
