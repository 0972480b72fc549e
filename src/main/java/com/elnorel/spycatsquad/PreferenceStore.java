package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device-id store: through the SDK's content provider when that is on (one store for every process),
 * else this process's preferences.
 */
public final class PreferenceStore {
    private static final String FILE = "device_ids";
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        this.prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static PreferenceStore forContext(Context context) {
        return new PreferenceStore(context);
    }

    public String getString(String key, String defaultValue) {
        if (AppStateChecker.isProviderEnabled()) {
            return ProviderPrefs.getString(FILE, key, defaultValue);
        }
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (AppStateChecker.isProviderEnabled()) {
            ProviderPrefs.putString(FILE, key, value);
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }
}
