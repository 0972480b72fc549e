package com.bytedance.embedapplog;

import android.os.Bundle;

import com.elnorel.spycatsquad.AppLogEngine;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The applog facade: events, flush, A/B config, the settings observer and the settings the engine reads.
 */
public final class AppLog {
    public static final Map<String, String> sCustomNetParams = new ConcurrentHashMap<>();
    private static final DataObservers dataObservers = new DataObservers();
    private static volatile IExtraParams extraParams;
    private static volatile IAppParam appParam;

    public static void onEventV3(String event, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(params.get(key)));
                } catch (Exception ignored) {
                }
            }
        }
        AppLogEngine.onEvent(event, json);
    }

    public static void flush() {
        AppLogEngine.flush();
    }

    public static JSONObject getAbConfig() {
        return AppLogEngine.getAbConfig();
    }

    public static String getAbConfigVersion() {
        return AppLogEngine.getAbVersions();
    }

    public static String getAbSDKVersion() {
        return AppLogEngine.getAbVersions();
    }

    public static DataObservers getDataObserver() {
        return dataObservers;
    }

    /** Whether event packs are compressed and scrambled: nothing in the files turns it on. */
    public static boolean getEncryptAndCompress() {
        return false;
    }

    public static IExtraParams getExtraParams() {
        return extraParams;
    }

    public static IAppParam getIAppParam() {
        return appParam;
    }

    /** A value of the device header, or the default when absent or of another type. */
    @SuppressWarnings("unchecked")
    public static <T> T getHeaderValue(String key, T defaultValue) {
        JSONObject header = AppLogEngine.getHeader();
        Object value = header == null ? null : header.opt(key);
        if (value != null && defaultValue != null && defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        return defaultValue;
    }

    /** Percentage of success/failure counters that are kept: nothing in the files sets one, so all are. */
    public static int getSuccRate() {
        return 100;
    }

    /** The bytes of an event pack as stored and sent (packing is never on: {@link #getEncryptAndCompress}). */
    public static byte[] toEncryptByte(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Extra query parameters of applog requests. */
    public interface IExtraParams {
        Map<String, String> getExtraParams();
    }

    /** Told when remote settings or A/B config arrive (and whether they changed); the files add no listener. */
    public static final class DataObservers {
        public void onRemoteConfigGet(boolean changed, JSONObject config) {
        }

        public void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) {
        }
    }
}
