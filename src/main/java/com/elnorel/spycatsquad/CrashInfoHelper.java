package com.elnorel.spycatsquad;

import android.text.TextUtils;

import com.bytedance.tea.crash.CrashType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashInfoHelper {
    private static String getConfigString(final String key) {
        if (AppConfig.getInstance() != null) {
            final Map<String, Object> map = AppConfig.getInstance().getMap();
            if (map != null) {
                final Object value = map.get(key);
                if (value instanceof String) {
                    return (String)value;
                }
            }
        }
        return null;
    }

    public static void appendCrashInfo(final CrashReportBuilder crashReportBuilder, final CrashReportHeader appInfo2, final CrashType crash) {
        if (crashReportBuilder == null) {
            return;
        }
        if (crashReportBuilder.getJson() == null) {
            return;
        }
        if (crash == null) {
            return;
        }
        try {
            final JSONObject json = crashReportBuilder.getJson();
            final long jsonValue = json.optLong(StringDecryptor.decrypt(""));
            final int configValue = toInt(getConfigString(StringDecryptor.decrypt("")));
            final AppConfig.DeviceConfig deviceConfig = AppConfig.getDeviceConfig();
            final String value = deviceConfig.getValue();
            if (jsonValue <= 0L) {
                return;
            }
            if (configValue <= 0) {
                return;
            }
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (StringDecryptor.decrypt("").equals(value)) {
                return;
            }
            if (TextUtils.isEmpty(crash.reportName)) {
                return;
            }
            final String info = StringDecryptor.decrypt("") + configValue + StringDecryptor.decrypt("") + value + StringDecryptor.decrypt("") + jsonValue + StringDecryptor.decrypt("") + crash;
            if (appInfo2 != null) {
                final JSONObject json2 = appInfo2.json;
                if (json2 != null) {
                    json2.put(StringDecryptor.decrypt(""), info);
                }
            }
            else {
                json.put(StringDecryptor.decrypt(""), info);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static int toInt(final String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        }
        catch (NumberFormatException e) {
            DebugLogger.logReset();
            return 0;
        }
    }
}
