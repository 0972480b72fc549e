package com.elnorel.spycatsquad;

import android.content.Context;

import java.util.Map;

/**
 * The SDK's own crash reporting, set up when the app gives no id provider: crash reporting started for the app
 * ({@link AppConfig}) and told the device id; {@link #reporter} sends the stored reports now.
 */
public final class CrashReporter {
    public String deviceId;
    public boolean reported;
    public final Sdk sdk = new Sdk();
    public final Uploader reporter = new Uploader();

    public static CrashReporter create(String deviceId) {
        CrashReporter crashReporter = new CrashReporter();
        AppConfig.init(Services.getAppContext());
        crashReporter.deviceId = deviceId;
        crashReporter.sdk.setParams(deviceId, null);
        return crashReporter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** Gives crash reports their device id and custom parameters. */
    public static final class Sdk {
        public void setParams(String deviceId, Map<String, Object> params) {
            AppConfig.getInstance().deviceId = deviceId;
            if (params != null) {
                AppConfig.getCommon().getCustomParams().putAll(params);
            }
        }

        public void setCustomInfo(Map<String, Object> info) {
            AppConfig.getInstance().getCustomParams().putAll(info);
        }
    }

    /** Sends the stored crash reports in the background. */
    public static final class Uploader {
        public void reportNow(String reason) {
            Context context = AppConfig.getContext();
            if (context != null) {
                BackgroundHandler.getHandler().post(new LogUploadTask(context));
            }
        }
    }
}
