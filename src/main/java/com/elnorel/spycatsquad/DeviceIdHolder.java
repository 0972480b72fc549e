package com.elnorel.spycatsquad;

import android.text.TextUtils;

public class DeviceIdHolder {
    public static CrashReporter crashReporter;

    public volatile boolean initialized = false;
    volatile boolean hasLocalId = false;
    String deviceId = null;

    private static volatile DeviceIdHolder instance = null;

    public static DeviceIdHolder getInstance(String deviceId) {
        if (DeviceIdHolder.instance == null) {
            synchronized (DeviceIdHolder.class) {
                if (DeviceIdHolder.instance == null) {
                    DeviceIdHolder.instance = new DeviceIdHolder(deviceId);
                }
            }
        }
        return DeviceIdHolder.instance;
    }

    private DeviceIdHolder(String deviceId) {
        this.deviceId = deviceId;
        if (AdConfigManager.getInstance().idProvider == null) {
            DeviceIdHolder.crashReporter = CrashReporter.create(deviceId);
            return;
        }

        if (!TextUtils.isEmpty(this.deviceId)) {
            hasLocalId = true;
            AdConfigManager.getInstance();
        }
    }

    public static String fetchDeviceId() {
        String localDeviceId = null;
        try {
            String fallbackId;
            if (AdConfigManager.getInstance().idProvider != null) {
                localDeviceId = AdConfigManager.getInstance().idProvider.getDeviceId();
            } else if (DeviceIdHolder.crashReporter != null) {
                localDeviceId = DeviceIdHolder.crashReporter.getDeviceId();
            }
            return isValidId(localDeviceId)
                    ? localDeviceId.toUpperCase()
                    : (isValidId(fallbackId = SignatureHasher.getSignatureString(Services.getAppContext()))
                            ? fallbackId.toUpperCase()
                            : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static IdProvider getConfig() {
        return AdConfigManager.getInstance().idProvider;
    }

    private static boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String[] parts = id.split(StringDecryptor.decrypt("XQ=="));
        if (parts != null && parts.length >= 20) {
            for (String part : parts) {
                if (!StringDecryptor.decrypt("V1g=").equals(part)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
