/*
 * Level-gated logging entry points. Each call compares the static level (default 4) with a fixed
 * threshold: 3 for debug, info(String) and verbose(String), 4 for info(tag, msg), 5 for
 * verbose(tag, msg), 6 for error and warn. It then builds a tag prefix through format. The
 * two-argument methods return early on a null message, and when a Tree is set, info, verbose(tag,
 * msg) and both warn methods build the prefix again regardless of level.
 */
package com.elnorel.spycatsquad;

import android.text.TextUtils;

public final class Logger2 {
    private static int level = 4; // 默认显示打印日志等级
    private static Tree tree;
    /**
     * Lower values open more gates: at 3 every gate passes, at the default 4 debug and the
     * one-argument verbose are skipped, and above 6 only the Tree branches remain.
     */
    public static void setLevel(int level) {
        Logger2.level = level;
    }
    public static void error(String format) {

    }
    public static void error(String tag, String format) {
        if (format == null) {
            return;
        }
        if (level <= 6) {
            format(tag);
        }
    }
    public static void debug(String tag, String format) {
        if (format == null) {
            return;
        }
        if (level <= 3) { // isDebug
            format(tag);
        }
    }
    /**
     * True exactly when the debug gate is open, that is, level is 3 or lower.
     */
    public static boolean isEnabled() {
        return level <= 3;
    }
    /**
     * Goes through debug with a StringDecryptor tag, so it is gated at 3 rather than at info's 4.
     */
    public static void info(String s) {
        debug(StringDecryptor.decrypt(""), s);
    }
    public static void info(String tag, String format) {
        if (format == null) {
            return;
        }
        if (level <= 4) {
            format(tag);
        }
        if (tree != null) {
            format(tag);
        }
    }
    public static void verbose(String format) {
        if (level <= 3) { // isDebug
            format(format);
        }
    }
    public static void verbose(String tag, String format) {
        if (format == null) {
            return;
        }
        if (level <= 5) {
            format(tag);
        }
        if (tree != null) {
            format(tag);
        }
    }
    public static void warn(String s) {
        if (level <= 6) {
            format(s);
        }
        if (tree != null) {
            format(s);
        }
    }
    public static void warn(String tag, String format) {
        if (format == null) {
            return;
        }
        if (level <= 6) {
            format(tag);
        }
        if (tree != null) {
            format(tag);
        }
    }
    private static String format(String tag) {
        // A null or empty tag gives one constant; otherwise a constant prefix is joined to the
        // tag.
        return !TextUtils.isEmpty(tag) ? StringDecryptor.decrypt("") + tag : StringDecryptor.decrypt("");
    }
    public abstract static class Tree {
    }
}
