package com.elnorel.spycatsquad;

import android.util.Log;

/**
 * Lightweight wrapper around {@link android.util.Log} that prefixes
 * every tag with a fixed prefix.
 */
public final class LogUtils {

    /** @see Log#v(String, String) */
    public static int verbose(String tag, String msg) {
        return Log.v(buildTag(tag), msg);
    }

    public static String buildTag(String tag) {
        return new StringBuilder(StringDecryptor.decrypt("OD4w")).append(tag).toString();
    }

    /** @see Log#d(String, String) */
    public static int debug(String tag, String msg) {
        return Log.d(buildTag(tag), msg);
    }

    /** @see Log#i(String, String) */
    public static int info(String tag, String msg) {
        return Log.i(buildTag(tag), msg);
    }

    /** @see Log#w(String, String) */
    public static int warn(String tag, String msg) {
        return Log.w(buildTag(tag), msg);
    }

    /** @see Log#e(String, String) */
    public static int error(String tag, String msg) {
        return Log.e(buildTag(tag), msg);
    }
}
