package com.bytedance.embedapplog;

import android.os.Bundle;

import com.bytedance.embedapplog.util.TTEncryptUtils;
import com.elnorel.spycatsquad.AppLogEngine;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

/**
 * The applog facade: events, flush, A/B config, observers and the settings the engine reads.
 */
public final class AppLog {
    public static final Map<String, String> sCustomNetParams = new ConcurrentHashMap<>();
    private static final DataObservers dataObservers = new DataObservers();
    private static volatile IExtraParams extraParams;
    private static volatile IAppParam appParam;
    private static volatile boolean encryptAndCompress;
    private static volatile int succRate = 100;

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

    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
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

    /** Percentage of success/failure counters that are kept. */
    public static int getSuccRate() {
        return succRate;
    }

    /** The bytes of an event pack as sent: gzip then scrambled when encryptAndCompress is on, else UTF-8. */
    public static byte[] toEncryptByte(String text) {
        try {
            byte[] bytes = text.getBytes("UTF-8");
            if (!encryptAndCompress) {
                return bytes;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream zip = new GZIPOutputStream(out);
            zip.write(bytes);
            zip.close();
            byte[] packed = out.toByteArray();
            return TTEncryptUtils.encrypt(packed, packed.length);
        } catch (Exception e) {
            return null;
        }
    }

    /** Extra query parameters of applog requests. */
    public interface IExtraParams {
        Map<String, String> getExtraParams();
    }

    /** Told when remote settings or A/B config arrive (and whether they changed). */
    public interface IDataObserver {
        void onRemoteConfigGet(boolean changed, JSONObject config);

        void onRemoteAbConfigGet(boolean changed, JSONObject abConfig);
    }

    /** Forwards to every observer added. */
    public static final class DataObservers implements IDataObserver {
        private final List<IDataObserver> observers = new CopyOnWriteArrayList<>();

        @Override
        public void onRemoteConfigGet(boolean changed, JSONObject config) {
            for (IDataObserver o : observers) {
                o.onRemoteConfigGet(changed, config);
            }
        }

        @Override
        public void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) {
            for (IDataObserver o : observers) {
                o.onRemoteAbConfigGet(changed, abConfig);
            }
        }
    }
}
