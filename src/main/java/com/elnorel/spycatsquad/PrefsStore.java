/*
 * Stores and reads typed key-value settings, choosing on every call between a private
 * SharedPreferences file and ProviderPrefs according to AppStateChecker.isProviderEnabled(). One
 * shared instance is created lazily by getInstance, so all callers use the same file. Because each
 * getter and setter checks the flag again, changing it redirects later calls to the other backend,
 * and values written to one backend are not read back from the other. For the local file, missing
 * keys read as 0 for ints, false for booleans and -1 for longs and floats.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store backed by {@link SharedPreferences}, or by
 * {@link ProviderPrefs} when {@link AppStateChecker#isProviderEnabled()} is true.
 * Instances are obtained through {@link #getInstance(Context)}.
 */
public class PrefsStore {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile PrefsStore instance;
    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
    }

    /**
     * Only the Context given on the first call opens the preferences file; contexts passed on
     * later calls are ignored.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from creating two instances.
                    instance = new PrefsStore(context);
                }
            }
        }
        return instance;
    }

    // ── Getters ───────────────────────────────────────────────────────────────

    public final String getString(String key, String defaultValue) {
        return AppStateChecker.isProviderEnabled() ? ProviderPrefs.getString(StringDecryptor.decrypt(""), key, defaultValue) : prefs.getString(key, defaultValue)
                ;
    }

    public final int getInt(String key) {
        return AppStateChecker.isProviderEnabled() ? ProviderPrefs.getInt(StringDecryptor.decrypt(""), key, 0) : prefs.getInt(key, 0);
    }

    public final boolean getBoolean(String key) {
        return AppStateChecker.isProviderEnabled() ? ProviderPrefs.getBoolean(StringDecryptor.decrypt(""), key, false) : prefs.getBoolean(key, false);
    }

    public final Long getLong(String key) {
        // A -1 result cannot be told apart from a stored -1, so callers that store negative values
        // need another way to detect absence.
        return AppStateChecker.isProviderEnabled() ? ProviderPrefs.getLong(StringDecryptor.decrypt(""), key, -1L) : prefs.getLong(key, -1L);
    }

    public final float getFloat(String key) {
        return AppStateChecker.isProviderEnabled() ? ProviderPrefs.getFloat(StringDecryptor.decrypt(""), key) : prefs.getFloat(key, -1);
    }

    // ── Setters ───────────────────────────────────────────────────────────────

    public final void putString(String key, String value) {
        if (AppStateChecker.isProviderEnabled()) {
            ProviderPrefs.putString(StringDecryptor.decrypt(""), key, value);
        } else {
            // apply() updates the in-memory copy at once and writes to disk in the background, so
            // a later read sees the value even before it is saved.
            prefs.edit().putString(key, value).apply();
        }
    }

    public final void putInt(String key, int value) {
        if (AppStateChecker.isProviderEnabled()) {
            ProviderPrefs.putInt(StringDecryptor.decrypt(""), key, value);
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public final void putBoolean(String key, boolean value) {
        if (AppStateChecker.isProviderEnabled()) {
            ProviderPrefs.putBoolean(StringDecryptor.decrypt(""), key, value);
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public final void putLong(String key, long value) {
        if (AppStateChecker.isProviderEnabled()) {
            ProviderPrefs.putLong(StringDecryptor.decrypt(""), key, value);
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    /**
     * Named setFloat, unlike the other put methods, so callers must use this name for floats.
     */
    public final void setFloat(String key, float value) {
        if (AppStateChecker.isProviderEnabled()) {
            ProviderPrefs.putFloat(StringDecryptor.decrypt(""), key, value);
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }
}
