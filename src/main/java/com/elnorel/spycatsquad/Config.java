package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;

/**
 * Applog's stores (state, cache, remote settings, A/B config) and the app's start-up settings ({@link InitConfig}).
 * Keys that the tasks write are hidden strings; the getters read them the same way.
 */
public final class Config {
    public final SharedPreferences preferences;
    public final SharedPreferences cachePreferences;
    public final SharedPreferences settingsPrefs;
    public final SharedPreferences abConfigPrefs;
    public volatile JSONObject settingsConfig;
    public volatile JSONObject cachedAbConfig;
    volatile HashSet<Integer> cachedConfigList;
    public final InitConfig appConfig;
    public final InitConfig deviceInfo;
    public final InitConfig imeiProvider;
    public final InitConfig playConfig;

    public Config(Context context, InitConfig init) {
        preferences = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        cachePreferences = context.getSharedPreferences("applog_cache", Context.MODE_PRIVATE);
        settingsPrefs = context.getSharedPreferences("applog_settings", Context.MODE_PRIVATE);
        abConfigPrefs = context.getSharedPreferences("applog_ab", Context.MODE_PRIVATE);
        appConfig = init;
        deviceInfo = init;
        imeiProvider = init;
        playConfig = init;
    }

    private static Long readLong(SharedPreferences prefs, String key) {
        try {
            return prefs.contains(key) ? prefs.getLong(key, 0L) : null;
        } catch (ClassCastException e) {
            return null;
        }
    }

    public String getDeviceId() {
        try {
            return preferences.getString(JsonUtils.KEY_DEVICE_ID, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public long getSessionInterval() {
        Long interval = readLong(settingsPrefs, StringDecryptor.decrypt(""));
        return interval != null && interval > 0 ? interval : 30000L;
    }

    public boolean isAbTestEnabled() {
        try {
            return settingsPrefs.getBoolean(StringDecryptor.decrypt(""), false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    public Long getDeviceInfoState() {
        return readLong(settingsPrefs, StringDecryptor.decrypt(""));
    }

    public Long getLastDeviceInfoTime() {
        return readLong(settingsPrefs, StringDecryptor.decrypt(""));
    }

    public long getLastFetchTime() {
        Long time = readLong(settingsPrefs, StringDecryptor.decrypt(""));
        return time == null ? 0L : time;
    }

    /** The device-info fields (numbers) the settings server asked for. */
    public HashSet<Integer> getEnabledFields() {
        HashSet<Integer> fields = cachedConfigList;
        if (fields == null) {
            fields = new HashSet<>();
            try {
                JSONArray array = new JSONArray(settingsPrefs.getString(StringDecryptor.decrypt(""), "[]"));
                for (int i = 0; i < array.length(); i++) {
                    fields.add(array.optInt(i));
                }
            } catch (Exception ignored) {
            }
            cachedConfigList = fields;
        }
        return fields;
    }

    /**
     * What the app sets at start: ids, channel, versions and switches. Unset text is null, unset numbers 0.
     */
    public static final class InitConfig {
        public final String aid;
        public final String channel;
        public String zijieCloudPkg;
        public String version;
        public String versionMinor;
        public int versionCode;
        public int updateVersionCode;
        public int manifestVersionCode;
        public String appName;
        public String tweakedChannel;
        public String releaseBuild;
        public String region;
        public String language;
        public String aliyunUdid;
        public String googleAid;
        public boolean imeiEnable;
        public String appImei;
        public boolean playEnable = true;

        public InitConfig(String aid, String channel) {
            this.aid = aid;
            this.channel = channel;
        }

        public String getAid() { return aid; }
        public String getChannel() { return channel; }
        public String getZiJieCloudPkg() { return zijieCloudPkg; }
        public String getVersion() { return version; }
        public String getVersionMinor() { return versionMinor; }
        public int getVersionCode() { return versionCode; }
        public int getUpdateVersionCode() { return updateVersionCode; }
        public int getManifestVersionCode() { return manifestVersionCode; }
        public String getAppName() { return appName; }
        public String getTweakedChannel() { return tweakedChannel; }
        public String getReleaseBuild() { return releaseBuild; }
        public String getRegion() { return region; }
        public String getLanguage() { return language; }
        public String getAliyunUdid() { return aliyunUdid; }
        public String getGoogleAid() { return googleAid; }
        public boolean isImeiEnable() { return imeiEnable; }
        public String getAppImei() { return appImei; }
        public boolean isPlayEnable() { return playEnable; }
    }
}
