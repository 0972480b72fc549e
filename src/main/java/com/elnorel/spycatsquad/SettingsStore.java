package com.elnorel.spycatsquad;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Download settings: a task's own JSON (saved with {@link #save}) over the engine-wide JSON config
 * (DownloadCenter hands it over with {@link #reload}). Keys marked with {@link #setGlobalFlag} are read
 * from the engine-wide config only.
 */
public final class SettingsStore {
    private static final SparseArray<SettingsStore> byTask = new SparseArray<>();
    private static final Set<String> globalOnlyKeys = new HashSet<>();
    private static volatile SettingsStore global;
    private static volatile JSONObject engineConfig = new JSONObject();
    private final JSONObject own;

    private SettingsStore(JSONObject own) {
        this.own = own;
    }

    public static SettingsStore getDefault() {
        SettingsStore g = global;
        if (g == null) {
            synchronized (SettingsStore.class) {
                if (global == null) {
                    global = new SettingsStore(null);
                }
                g = global;
            }
        }
        return g;
    }

    /** Settings of one download task. */
    public static SettingsStore forTask(int taskId) {
        synchronized (byTask) {
            SettingsStore s = byTask.get(taskId);
            return s != null ? s : getDefault();
        }
    }

    public static SettingsStore fromJson(JSONObject json) {
        return json == null ? getDefault() : new SettingsStore(json);
    }

    public static void save(int taskId, JSONObject json) {
        if (json == null) {
            return;
        }
        synchronized (byTask) {
            byTask.put(taskId, new SettingsStore(json));
        }
    }

    /** The engine-wide config changed. */
    public static void reload(JSONObject config) {
        synchronized (SettingsStore.class) {
            engineConfig = config != null ? config : new JSONObject();
            global = null;
        }
    }

    public static void setGlobalFlag(String key) {
        synchronized (globalOnlyKeys) {
            globalOnlyKeys.add(key);
        }
    }

    public static void remove(String key) {
        synchronized (globalOnlyKeys) {
            globalOnlyKeys.remove(key);
        }
    }

    /** Task settings may not override this key. */
    public static boolean isDisabled(String key) {
        synchronized (globalOnlyKeys) {
            return globalOnlyKeys.contains(key);
        }
    }

    private JSONObject source(String key) {
        if (own != null && own.has(key) && !isDisabled(key)) {
            return own;
        }
        return engineConfig;
    }

    public int getInt(String key, int def) {
        return source(key).optInt(key, def);
    }

    public long getLong(String key, long def) {
        return source(key).optLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return source(key).optBoolean(key, def);
    }

    public String getString(String key, String def) {
        return source(key).optString(key, def);
    }

    public double getDouble(String key, double def) {
        return source(key).optDouble(key, def);
    }


    public JSONObject getObject(String key) {
        return source(key).optJSONObject(key);
    }

    public JSONArray getArray(String key) {
        return source(key).optJSONArray(key);
    }
}
