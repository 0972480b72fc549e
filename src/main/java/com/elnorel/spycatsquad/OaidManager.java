package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.embedapplog.IOaidObserver;

import java.util.Map;

import org.json.JSONObject;

public final class OaidManager {
    private final static String tag = OaidManager.class.getSimpleName() + StringDecryptor.decrypt("");

    /**
     * Get oaid and log the time it took.
     */
    @WorkerThread
    public static String getOaid(SharedPreferences sp) {
        long startTime = SystemClock.elapsedRealtime();
        String deviceId = DeviceIdProvider.getDeviceId(sp);
        OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt("") + (SystemClock.elapsedRealtime() - startTime) + StringDecryptor.decrypt(""));
        return deviceId;

    }

    /**
     * Parse oaid
     */
    @AnyThread
    @Nullable
    public static String parseOaid(@Nullable JSONObject config) {
        return config != null ? config.optString(StringDecryptor.decrypt(""), null) : null;
    }

    /**
     * Method to initialize
     */
    @AnyThread
    public static void init(@NonNull Context ctx, @NonNull SharedPreferences sp) {
        OaidHelper.init(ctx, sp);
    }

    /**
     * Register observer
     */
    @AnyThread
    public static void setObserver(@Nullable IOaidObserver observer) {
        OaidHelper.setObserver(observer);
    }

    /**
     * Get the oaid parameters, waiting briefly for them if needed, and log the time it took.
     */
    @WorkerThread
    @Nullable
    public static Map<String, String> getOaidMap(@NonNull Context ctx,
                                                 @NonNull SharedPreferences sp) {
        long startTime = SystemClock.elapsedRealtime();
        Map<String, String> config = OaidHelper.getOaidMap(ctx, sp);
        OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt("") + (SystemClock.elapsedRealtime() - startTime) + StringDecryptor.decrypt(""));
        return config;
    }

}
