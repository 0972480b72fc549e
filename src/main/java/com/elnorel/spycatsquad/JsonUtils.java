package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * JSON helpers, and the device header: runs the header collectors, keeps the registration result (device id,
 * install id, ssid) and the A/B config. Keys the code reads or writes are hidden strings.
 */
public final class JsonUtils {
    static final String KEY_DEVICE_ID = "device_id";
    static final String KEY_INSTALL_ID = "install_id";
    static final String KEY_SSID = "ssid";
    static final String KEY_REGISTER_TIME = "register_time";

    private final Context context;
    public final Config config;
    /** The registration result: its time (hidden key, read by RegisterTask) and ids. */
    public final JSONObject settings = new JSONObject();
    private final IdentityFileBase[] collectors;
    private final JSONObject header = new JSONObject();
    private final String sessionId = UUID.randomUUID().toString();
    private volatile JSONObject abConfig;

    public JsonUtils(Context context, Config config) {
        this.context = context;
        this.config = config;
        this.collectors = new IdentityFileBase[]{
                new AppInfoProvider(context, config), new AppInfoCollector(context, config), new AndroidIdCollector(context),
                new InstallIdCollector(context), new DeviceInfoCollector(), new DeviceIdCollector(context),
                new LocaleTimeZoneParams(context), new SignatureInfoProvider(context), new SimCountryCollector(context),
                new TelephonyInfoCollector(context, config), new SharedPrefsCollector(context, config)};
        SharedPreferences prefs = config.preferences;
        put(settings, KEY_DEVICE_ID, prefs.getString(KEY_DEVICE_ID, null));
        put(settings, KEY_INSTALL_ID, prefs.getString(KEY_INSTALL_ID, null));
        put(settings, KEY_SSID, prefs.getString(KEY_SSID, null));
        try {
            settings.put(StringDecryptor.decrypt(""), prefs.getLong(KEY_REGISTER_TIME, 0L));
            String ab = config.abConfigPrefs.getString(StringDecryptor.decrypt(""), null);
            abConfig = ab == null ? null : new JSONObject(ab);
        } catch (Exception ignored) {
        }
    }

    public static void put(JSONObject json, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }

    public static void putString(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    /** A usable id: not empty and not made of zeros, dashes and similar filler only. */
    public static boolean isValid(String id) {
        if (TextUtils.isEmpty(id) || id.length() > 128) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c != '0' && c != '-' && c != ' ') {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * The header: every collector fills it once (those built to refresh, each time). Null while a required
     * collector (built with enabled = false) has not succeeded.
     */
    public synchronized JSONObject getHeader() {
        boolean complete = true;
        for (IdentityFileBase collector : collectors) {
            if (!collector.verified || collector.cached) {
                try {
                    collector.verified = collector.collect(header);
                    collector.failed = false;
                } catch (SecurityException e) {
                    collector.failed = true;
                } catch (Exception e) {
                    collector.failed = true;
                    DebugLogger.logFailure();
                }
            }
            if (!collector.verified && !collector.enabled) {
                complete = false;
            }
        }
        if (!complete) {
            return null;
        }
        try {
            JSONObject copy = new JSONObject(header.toString());
            put(copy, StringDecryptor.decrypt(""), settings.optString(KEY_DEVICE_ID, null));
            put(copy, StringDecryptor.decrypt(""), settings.optString(KEY_INSTALL_ID, null));
            put(copy, StringDecryptor.decrypt(""), settings.optString(KEY_SSID, null));
            return copy;
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject getParams() {
        return getHeader();
    }

    /** 0 before a device id was registered, else 1. */
    public int getRegisterState() {
        return isValid(settings.optString(KEY_DEVICE_ID, null)) ? 1 : 0;
    }

    /** 0 unregistered, 1 registered with device and install id, 2 registered with a device id only. */
    public int getMode() {
        if (getRegisterState() == 0) {
            return 0;
        }
        return isValid(settings.optString(KEY_INSTALL_ID, null)) ? 1 : 2;
    }

    /** The header to report in a "play" report, or null before registration. */
    public JSONObject buildPayload() {
        return getRegisterState() == 0 ? null : getHeader();
    }

    /** Keeps the registration result when the device id is usable; the time is stored last (same hidden key). */
    public synchronized boolean saveResult(JSONObject response, String deviceId, String installId, String ssid) {
        if (!isValid(deviceId)) {
            return false;
        }
        long now = System.currentTimeMillis();
        try {
            settings.put(KEY_DEVICE_ID, deviceId);
            put(settings, KEY_INSTALL_ID, installId);
            put(settings, KEY_SSID, ssid);
            settings.put(StringDecryptor.decrypt(""), now);
        } catch (JSONException e) {
            return false;
        }
        config.preferences.edit().putString(KEY_DEVICE_ID, deviceId).putString(KEY_INSTALL_ID, installId)
                .putString(KEY_SSID, ssid).putLong(KEY_REGISTER_TIME, now).apply();
        return true;
    }

    public void applyAbConfig(JSONObject response) {
        abConfig = response;
    }

    public JSONObject getAbConfig() {
        return abConfig;
    }

    /** The A/B versions: the keys of the A/B config, comma-separated. */
    public String getAbVersions() {
        JSONObject ab = abConfig;
        if (ab == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = ab.keys(); it.hasNext(); ) {
            sb.append(sb.length() == 0 ? "" : ",").append(it.next());
        }
        return sb.toString();
    }

    /** The app version name, compared with the launch event's label. */
    public String getLabel() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    /** The app version code, compared with the launch event's rank. */
    public int getRank() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** Id of this run of the app. */
    public String getSessionId() {
        return sessionId;
    }

    public String getDeviceId() {
        return settings.optString(KEY_DEVICE_ID, null);
    }
}
