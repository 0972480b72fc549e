/*
 * Holds the current network configuration and rebuilds it from server JSON. refresh merges the
 * recipe parameters of one platform kind into the config object and parses the result with
 * parseConfig. It swaps the config in only when parsing works. It then writes the accepted JSON
 * text, or an empty string, to shared preferences and SessionStore under a shared lock.
 * parseConfig can also be called alone and returns null instead of throwing.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.d.NetLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigManager {

    /**
     * Static, so writes to preferences and SessionStore are serialized across all instances.
     */
    private static final Object lock = new Object();
    public Context context;
    /**
     * When false, refresh only logs and leaves the config and the stored text untouched.
     */
    public boolean enabled = true;
    /**
     * Starts as a default NetworkConfig and is replaced only by refresh.
     */
    public NetworkConfig config;

    public ConfigManager(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
        this.config = new NetworkConfig();
    }

    /**
     * Each field missing from the JSON keeps the default of a fresh NetworkConfig through the
     * optInt and optString fallbacks. Any exception, such as a flag value that is not an int or a
     * null obj, yields null.
     */
    public static NetworkConfig parseConfig(JSONObject obj) {
        try {
            NetworkConfig data2 = new NetworkConfig();
            if (obj.has(StringDecryptor.decrypt(""))) {
                // Any nonzero int counts as true, so 2 or -1 also set the flag.
                data2.verbose = obj.getInt(StringDecryptor.decrypt("")) != 0;
            }
            if (obj.has(StringDecryptor.decrypt(""))) {
                data2.logging = obj.getInt(StringDecryptor.decrypt("")) != 0;
            }
            if (obj.has(StringDecryptor.decrypt(""))) {
                JSONArray array = obj.getJSONArray(StringDecryptor.decrypt(""));
                // Only the keys matter: every non-empty array string maps to 0, and duplicates
                // collapse into one entry. An absent key leaves null, which differs from a present
                // but empty array, which gives an empty map.
                HashMap<String, Integer> map = new HashMap<>();
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String key = array.getString(i);
                        if (!TextUtils.isEmpty(key)) {
                            map.put(key, 0);
                        }
                    }
                }
                data2.intParams = map;
            } else {
                data2.intParams = null;
            }
            if (obj.has(StringDecryptor.decrypt(""))) {
                JSONObject rawParams = obj.getJSONObject(StringDecryptor.decrypt(""));
                Map<String, String> stringParams = new HashMap<>();
                if (rawParams.length() > 0) {
                    Iterator<String> iter = rawParams.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        String value = rawParams.getString(key);
                        // Entries with an empty key or an empty value are dropped, so {"a":""}
                        // gives an empty map rather than null.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            stringParams.put(key, value);
                        }
                    }
                }
                data2.stringParams = stringParams;
            } else {
                data2.stringParams = null;
            }
            data2.maxRetries = obj.optInt(StringDecryptor.decrypt(""), data2.maxRetries);
            data2.retryDelay = obj.optInt(StringDecryptor.decrypt(""), data2.retryDelay);
            data2.connectTimeout = obj.optInt(StringDecryptor.decrypt(""), data2.connectTimeout);
            data2.readTimeout = obj.optInt(StringDecryptor.decrypt(""), data2.readTimeout);
            data2.maxAttempts = obj.optInt(StringDecryptor.decrypt(""), data2.maxAttempts);
            data2.backoffSeconds = obj.optInt(StringDecryptor.decrypt(""), data2.backoffSeconds);
            data2.cacheTtl = obj.optInt(StringDecryptor.decrypt(""), data2.cacheTtl);
            data2.sessionTimeout = obj.optInt(StringDecryptor.decrypt(""), data2.sessionTimeout);
            data2.endpoint = obj.optString(StringDecryptor.decrypt(""), data2.endpoint);
            return data2;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Clears the NetworkErrorMonitor host counts first, even if parsing later fails. Recipes are
     * read only when AdManager is ready and the count field is positive.
     */
    public final void refresh(JSONObject obj) {
        if (!this.enabled) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            NetLog.debug();
            return;
        }
        NetworkErrorMonitor.getInstance().hostCounts.clear();
        // Stays empty unless a config was parsed and accepted
        String data = "";
        try {
            boolean contains = obj.optInt(StringDecryptor.decrypt(""), 0) > 0;
            JSONArray recipes = obj.optJSONArray(StringDecryptor.decrypt(""));
            JSONObject resolvedParams = null;
            if (AdManager.isReady() && contains && recipes != null) {
                List<JSONObject> matched = new ArrayList<>();
                // A recipe that is not a JSONObject, or that lacks the platform object, throws.
                // That abandons the whole merge and sends control to the catch branch.
                for (int i = 0; i < recipes.length(); i++) {
                    JSONObject recipe = (JSONObject) recipes.get(i);
                    JSONObject platform = recipe.getJSONObject(StringDecryptor.decrypt(""));
                    String kind = platform.optString(StringDecryptor.decrypt(""), "");
                    if (kind.equals(StringDecryptor.decrypt(""))) {
                        JSONObject params = platform.getJSONObject(StringDecryptor.decrypt(""));
                        matched.add(params);
                    }
                }
                if (!matched.isEmpty()) {
                    resolvedParams = new JSONObject();
                    // Later recipes overwrite earlier ones for the same key, so {a:1} followed by
                    // {a:2} gives a:2.
                    for (JSONObject entry : matched) {
                        Iterator<String> iter = entry.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            String value = entry.getString(key);
                            resolvedParams.put(key, value);
                        }
                    }
                }
            }

            JSONObject resolved2 = obj.optJSONObject(StringDecryptor.decrypt(""));
            // If neither source exists, obj becomes null below. parseConfig then returns null, so
            // the config stays as it was and an empty string is stored.
            if (resolved2 == null && resolvedParams == null) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                NetLog.warn();
            } else {
                String preferredKey = StringDecryptor.decrypt("");
                // Merged recipe params go under one key and replace any value the server object
                // already held there.
                if (resolved2 == null) {
                    resolved2 = new JSONObject();
                    resolved2.put(preferredKey, resolvedParams);
                } else if (resolvedParams != null) {
                    resolved2.put(preferredKey, resolvedParams);
                }
            }

            obj = resolved2;
            NetworkConfig parsed = parseConfig(obj);
            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt(""))
                    .append(parsed == null ? StringDecryptor.decrypt("") : parsed.toString());
            NetLog.debug();
            // Only a successful parse replaces the config and fills data. A null result keeps the
            // old config.
            if (parsed != null) {
                this.config = parsed;
                data = obj.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any exception resets the config to defaults, and data stays empty.
            this.config = new NetworkConfig();
        } finally {
            // Runs on every path past the enabled check, so storage always mirrors the outcome:
            // the accepted JSON text or an empty string.
            synchronized (lock) {
                this.context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE).edit().putString(StringDecryptor.decrypt(""), data).apply();
                SessionStore.set(data);
            }
        }
    }
}
