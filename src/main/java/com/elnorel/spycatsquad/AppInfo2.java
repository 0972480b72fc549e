package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONObject;

import java.util.Map;

/**
 * The report header: app and device facts, plus the app's custom parameters.
 */
public final class AppInfo2 {
    public final JSONObject json = new JSONObject();

    public static AppInfo2 create(Context context) {
        AppInfo2 info = new AppInfo2();
        try {
            info.json.put("package", context.getPackageName());
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.json.put("version_name", pi.versionName);
            info.json.put("version_code", pi.versionCode);
        } catch (Throwable ignored) {
        }
        try {
            info.json.put("os", "Android");
            info.json.put("os_version", Build.VERSION.RELEASE);
            info.json.put("model", Build.MODEL);
            info.json.put("brand", Build.BRAND);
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
            json.put("device_id", deviceId);
        } catch (Throwable ignored) {
        }
    }
}
