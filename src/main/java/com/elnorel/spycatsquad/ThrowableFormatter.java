package com.elnorel.spycatsquad;

import java.util.Map;

/**
 * Turns stacks into report text.
 */
public final class ThrowableFormatter {
    public static String formatStackTrace(StackTraceElement[] stack) {
        StringBuilder sb = new StringBuilder();
        if (stack != null) {
            for (StackTraceElement e : stack) {
                sb.append("  at ").append(e).append('\n');
            }
        }
        return sb.toString();
    }

    /** The stacks of all live threads except the one named (all of them when null). */
    public static String formatStackTrace(String skipThread) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            String name = e.getKey().getName();
            if (skipThread != null && skipThread.equals(name)) {
                continue;
            }
            sb.append('"').append(name).append("\"\n").append(formatStackTrace(e.getValue())).append('\n');
        }
        return sb.toString();
    }

    public static String formatThrowable(Throwable th) {
        StringBuilder sb = new StringBuilder();
        for (Throwable t = th; t != null; t = t.getCause()) {
            sb.append(t == th ? "" : "Caused by: ").append(t).append('\n').append(formatStackTrace(t.getStackTrace()));
            if (t.getCause() == t) {
                break;
            }
        }
        return sb.toString();
    }
}
