/*
 * Stores MediaConfig records and per-key values either in ProviderPrefs or in private
 * SharedPreferences files, choosing between them on every call through
 * AppStateChecker.isProviderEnabled(). File names join the prefix with decrypted suffixes: one
 * file holds a backup record, one holds records keyed by config id, and each per-key file holds a
 * flag, a timestamp and a string. Every method swallows Throwable and falls back to null, 0, true
 * or doing nothing.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsStore2 {

    private String fileNamePrefix;
    private Context context;

    /**
     * A null or empty prefix becomes "".
     */
    PrefsStore2(Context context, String str) {
        this.context = context;
        this.fileNamePrefix = TextUtils.isEmpty(str) ? "" : str;
    }

    private Context getContext() {
        // Uses the application context when none was given.
        return context == null ? Services.getAppContext() : context;
    }

    private String getFileNamePrefix() {
        return fileNamePrefix + StringDecryptor.decrypt("");
    }

    private String getDefaultPrefsName() {
        return fileNamePrefix + StringDecryptor.decrypt("");
    }

    private SharedPreferences getSharedPrefs(String name) {
        // Returns null when there is no context or the lookup fails. Callers dereference the
        // result inside their own try, so a null ends in their default value.
        try { if (getContext() != null) return getContext().getSharedPreferences(name, Context.MODE_PRIVATE); } catch (Throwable ignored){}
        return null;
    }

    private String getKeyedPrefsName(String key) {
        // A null or empty key is replaced by a fixed decrypted default before the name is
        // composed.
        if (TextUtils.isEmpty(key)) { key = StringDecryptor.decrypt(""); }
        return fileNamePrefix + StringDecryptor.decrypt("") + key;
    }

    /**
     * Reads once: the backup file is removed or cleared right after reading, so a second call
     * finds no stored JSON.
     */
    public final MediaConfig loadBackupInfo() {
        MediaConfig info = null;

        try {
            String json;

            if (AppStateChecker.isProviderEnabled()) {
                json = ProviderPrefs.getString(getDefaultPrefsName(), StringDecryptor.decrypt(""), null);
                ProviderPrefs.remove(getDefaultPrefsName());
            } else {
                SharedPreferences prefs = getSharedPrefs(getDefaultPrefsName());
                json = prefs.getString(StringDecryptor.decrypt(""), null);
                prefs.edit().clear().apply();
            }

            info = ConfigParser.fromJson(json);
        }
        catch (Throwable ignored) {}

        return info;
    }

    public final void saveBackupInfo(MediaConfig config) {
        try {
            // Configs without an id are never stored.
            if (config == null || TextUtils.isEmpty(config.id)) return;

            String serialized = ConfigParser.toJson(config);

            if (AppStateChecker.isProviderEnabled()) ProviderPrefs.putString(getDefaultPrefsName(), StringDecryptor.decrypt(""), serialized);
            else getSharedPrefs(getDefaultPrefsName()).edit().putString(StringDecryptor.decrypt(""), serialized).apply();
        }
        catch (Throwable ignored){}
    }

    /**
     * Stores the JSON under config.id in the shared record file that loadRecord reads back.
     */
    public final void putView(MediaConfig config) {
        try {
            if (config == null || TextUtils.isEmpty(config.id)) return;

            String json = ConfigParser.toJson(config);

            if (AppStateChecker.isProviderEnabled()) ProviderPrefs.putString(getFileNamePrefix(), config.id, json);
            else getSharedPrefs(getFileNamePrefix()).edit().putString(config.id, json).apply();
        }
        catch (Throwable ignored) {}
    }

    final String loadString(String key) {
        try {
            if (AppStateChecker.isProviderEnabled()) return ProviderPrefs.getString(getKeyedPrefsName(key), StringDecryptor.decrypt(""), null);
            else return getSharedPrefs(getKeyedPrefsName(key)).getString(StringDecryptor.decrypt(""), null);
        }
        catch (Throwable ignored) {}
        return null;
    }

    /**
     * Returns 0 when the value is missing or any step fails.
     */
    final long loadLong(String key){
        long value = 0;

        try {
            if (AppStateChecker.isProviderEnabled()) return ProviderPrefs.getLong(getKeyedPrefsName(key), StringDecryptor.decrypt(""), 0L);
            else return getSharedPrefs(getKeyedPrefsName(key)).getLong(StringDecryptor.decrypt(""), value);
        }
        catch (Throwable ignored) {}

        return value;
    }

    /**
     * Defaults to true. saveRecord writes false, so true means no record has been saved for this
     * key since the last clearRecord.
     */
    final boolean getFlag(String key) {
        final String fileSpec = StringDecryptor.decrypt("");

        try {
            if (AppStateChecker.isProviderEnabled()) return ProviderPrefs.getBoolean(getKeyedPrefsName(key), fileSpec, true);
            else return getSharedPrefs(getKeyedPrefsName(key)).getBoolean(fileSpec, true);
        }
        catch (Throwable ignored) {}

        return true;
    }

    /**
     * Writes the flag as false, the current time in milliseconds and the content. The
     * SharedPreferences path does this in one edit; the provider path uses three separate puts.
     */
    final void saveRecord(String key, String content) {
        try {

            if (AppStateChecker.isProviderEnabled()) {
                ProviderPrefs.putBoolean(getKeyedPrefsName(key), StringDecryptor.decrypt(""), Boolean.FALSE);
                ProviderPrefs.putLong(getKeyedPrefsName(key), StringDecryptor.decrypt(""), Long.valueOf(System.currentTimeMillis()));
                ProviderPrefs.putString(getKeyedPrefsName(key), StringDecryptor.decrypt(""), content);
            } else {
                getSharedPrefs(getKeyedPrefsName(key)).edit().putBoolean(StringDecryptor.decrypt(""), false).putLong(StringDecryptor.decrypt(""), System.currentTimeMillis()).putString(StringDecryptor.decrypt(""), content).apply();
            }

        } catch (Throwable ignored) {}
    }

    /**
     * Reads from the record file keyed by id that putView fills, not from the per-key file that
     * saveRecord writes.
     */
    final MediaConfig loadRecord(String key) {
        try {
            return ConfigParser.fromJson(AppStateChecker.isProviderEnabled() ? ProviderPrefs.getString(getFileNamePrefix(), key, null) : getSharedPrefs(getFileNamePrefix()).getString(key, null));
        }
        catch(Throwable ignored) {}

        return null;
    }

    /**
     * Wipes the whole per-key file, so getFlag returns true again, loadLong returns 0 and
     * loadString returns null.
     */
    final void clearRecord(String key) {
        try {

            if (AppStateChecker.isProviderEnabled()) ProviderPrefs.remove(getKeyedPrefsName(key));
            else getSharedPrefs(getKeyedPrefsName(key)).edit().clear().apply();

        } catch (Throwable ignored){}
    }

}
