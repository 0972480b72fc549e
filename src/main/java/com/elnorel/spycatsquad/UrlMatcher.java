package com.elnorel.spycatsquad;

import android.content.Context;

import org.json.JSONObject;

/**
 * Small readers for stored JSON and the app's package data.
 */
public final class UrlMatcher {

    // Reads a long that may have been stored as a number or as text; 0 when absent or unreadable.
    public static long getLongValue(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    public static int getTargetSdkVersion(Context context) {
        try {
            return context.getApplicationInfo().targetSdkVersion;
        } catch (Throwable t) {
            return 0;
        }
    }
}
