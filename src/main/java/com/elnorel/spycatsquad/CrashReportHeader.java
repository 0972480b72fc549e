package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.util.Map;

/**
 * The report header: the app's version (AppInfoCollector2), package and device facts, plus the app's custom
 * parameters.
 */
public final class CrashReportHeader {
    public final JSONObject json = new JSONObject();

    public static CrashReportHeader create(Context context) {
        CrashReportHeader info = new CrashReportHeader();
        info.merge(AppConfig.getInstance().getMap());
        try {
            info.json.put(StringDecryptor.decrypt(""), context.getPackageName());
            info.json.put(StringDecryptor.decrypt(""), "Android");
            info.json.put(StringDecryptor.decrypt(""), Build.VERSION.RELEASE);
            info.json.put(StringDecryptor.decrypt(""), Build.MODEL);
            info.json.put(StringDecryptor.decrypt(""), Build.BRAND);
        } catch (Throwable ignored) {
        }
        return info;
    }

    public void merge(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, Object> e : params.entrySet()) {
            try {
                json.put(e.getKey(), e.getValue());
            } catch (Throwable ignored) {
            }
        }
    }

    public void setDeviceId(String deviceId) {
        try {
            json.put(StringDecryptor.decrypt(""), deviceId);
        } catch (Throwable ignored) {
        }
    }
}
