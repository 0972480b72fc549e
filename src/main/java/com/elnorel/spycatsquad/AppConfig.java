package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Crash reporting's global set-up: the app context, the app's facts and filters, and what every report carries.
 * {@link #init(Context)} starts crash reporting (handler, then upload of stored reports, then the ANR watch).
 */
public final class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private static final ConfigStore common = new ConfigStore();
    private static final CrashCallbackRegistry callbackRegistry = new CrashCallbackRegistry();
    private static final DeviceConfig deviceConfig = new DeviceConfig();
    private static final long startTime = System.currentTimeMillis();
    private static volatile Context context;

    public volatile ThrowableFilter throwableFilter;
    public final List<Object> extraHandlers = new CopyOnWriteArrayList<>();
    public volatile MetaSource deviceInfo;
    /** The device id the SDK registered (reports carry it instead of the Android id). */
    volatile String deviceId;
    private final Map<String, Object> customParams = new ConcurrentHashMap<>();

    public static synchronized void init(Context ctx) {
        if (context != null || ctx == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (instance.deviceInfo == null) {
            instance.deviceInfo = new AppMeta(context);
        }
        CrashHandler.getInstance().listener = new CrashReportHandler(context);
        BackgroundHandler.getHandler().post(new LogUploadTask(context));
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static ConfigStore getCommon() {
        return common;
    }

    public static CrashCallbackRegistry getCallbackRegistry() {
        return callbackRegistry;
    }

    /** Crash reporting's own preferences (the device id kept across runs). */
    public static DeviceIdStore getStore() {
        return new DeviceIdStore(context);
    }

    public static DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public static ApplicationInfo getAppInfo() {
        return context.getApplicationInfo();
    }

    public static String getProcessName() {
        return ProcessInfoUtils.getCurrentProcessName(context);
    }

    public static boolean isDebug() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static JSONObject getSdkInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put(StringDecryptor.decrypt(""), "Android");
            info.put(StringDecryptor.decrypt(""), Build.VERSION.SDK_INT);
        } catch (Exception ignored) {
        }
        return info;
    }

    /** Memory figures of this process and the system. */
    public static JSONObject getSomeInfo() {
        JSONObject info = new JSONObject();
        try {
            ProcessInfoUtils.collectMemoryInfo(context, info);
        } catch (Throwable ignored) {
        }
        return info;
    }

    public static String getHeaderKey() {
        return StringDecryptor.decrypt("");
    }

    public static Object getHeaderValue() {
        return startTime;
    }

    public Map<String, Object> getMap() {
        MetaSource source = deviceInfo;
        return source == null ? null : new AppInfoCollector2(context, source).collect();
    }

    public String getDeviceId() {
        MetaSource source = deviceInfo;
        return source == null ? deviceId : source.getDeviceId();
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    /** Refreshes the common header before a report is stored. */
    public void prepare() {
        MetaSource source = deviceInfo;
        try {
            common.json.put(StringDecryptor.decrypt(""), source == null ? null : source.getDeviceId());
            common.json.put(StringDecryptor.decrypt(""), context == null ? null : getProcessName());
        } catch (Exception ignored) {
        }
    }

    public static final class DeviceConfig {
        public String getValue() {
            MetaSource source = instance.deviceInfo;
            return source == null ? null : source.getDeviceId();
        }
    }

    /** The app's facts when the app gave none (AppInfoCollector2 then reads the version), and the Android id. */
    static final class AppMeta implements MetaSource {
        private final Context context;

        AppMeta(Context context) {
            this.context = context;
        }

        @Override
        public Map<String, Object> getData() {
            return new HashMap<>();
        }

        @Override
        public String getName() {
            return context.getPackageName();
        }

        @Override
        public JSONObject getType() {
            return new JSONObject();
        }

        @Override
        public String getDeviceId() {
            String id = instance.deviceId;
            return id != null ? id : DeviceIdUtil.getAndroidId(context);
        }
    }
}
