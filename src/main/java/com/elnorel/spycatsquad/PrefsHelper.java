package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PrefsHelper {
    private static Map<String, PrefsHelper> instances = new HashMap<>();

    private SharedPreferences prefs;

    public static PrefsHelper getInstance(String name, Context context) {
        if (TextUtils.isEmpty(name)) {
            name = StringDecryptor.decrypt("");
        }
        PrefsHelper helper = instances.get(name);
        if (helper == null) {
            helper = new PrefsHelper(name, context);
            instances.put(name, helper);
        }
        return helper;
    }

    private PrefsHelper(String name, Context context) {
        if (context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(name, 0);
        }
    }

    public final void putInt(String key, int value) {
        try {
            prefs.edit().putInt(key, value).apply();
        } catch (Throwable th) {
        }
    }

    public final void putLong(String key, long value) {
        try {
            prefs.edit().putLong(key, value).apply();
        } catch (Throwable th) {
        }
    }

    public final void putString(String key, String value) {
        try {
            prefs.edit().putString(key, value).apply();
        } catch (Throwable th) {
        }
    }

    public final int getInt(String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public final long getLong(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public final String getString(String key) {
        try {
            return getString(key, "");
        } catch (Throwable th) {
            return null;
        }
    }

    public final String getString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public final Set<String> getStringSet(String key) {
        try {
            return prefs.getStringSet(key, null);
        } catch (Throwable th) {
            return null;
        }
    }

    public final void putStringSet(String key, Set<String> values) {
        try {
            prefs.edit().putStringSet(key, values).apply();
        } catch (Throwable th) {
        }
    }

    public final void remove(String key) {
        try {
            prefs.edit().remove(key).apply();
        } catch (Throwable th) {
        }
    }
}
