package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.channels.FileLock;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;

public class DeviceIdUtil {
    private static String deviceId;
    private static String androidId;
    private static String imei;
    private static String ssid;
    private static String bssid;
    private static String subscriberId;
    private static String buildVersion;
    private static String buildTime;
    private static String installId;
    private static String serial;
    private static boolean initialized;

    private static String computeBuildVersion() {
        StringBuilder builder = new StringBuilder();
        try {
            if (FeatureGate.isPrimary()) {
                builder.append(StringDecryptor.decrypt(""));
            } else if (FeatureGate.isSecondary()) {
                builder.append(StringDecryptor.decrypt(""));
            } else {
                String gateValue = FeatureGate.getValue();
                if (FeatureGate.isUnknownValue(gateValue)) {
                    builder.append(StringDecryptor.decrypt(""));
                }
                if (!TextUtils.isEmpty(gateValue)) {
                    builder.append(gateValue);
                    builder.append(StringDecryptor.decrypt(""));
                }
            }
            builder.append(Build.VERSION.INCREMENTAL);
        } catch (Exception ignored) {
        }
        return builder.toString();
    }

    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId) && !initialized) {
            synchronized (DeviceIdUtil.class) {
                if (!initialized) {
                    initialize(context);
                }
            }
        }

        try {
            if (TextUtils.isEmpty(deviceId) && AppStateChecker.isProviderEnabled()) {
                deviceId = PreferenceStore.forContext(resolveContext(context)).getString(StringDecryptor.decrypt(""), null);
            }
        } catch (Exception ignored) {
        }

        return deviceId;
    }

    private static String resolveBssid(WifiManager manager) {
        String result = StringDecryptor.decrypt("");
        if (manager == null) {
            return result;
        }

        try {
            List<ScanResult> scanResults = manager.getScanResults();
            WifiInfo wifiInfo = manager.getConnectionInfo();
            if (scanResults != null && wifiInfo != null && wifiInfo.getBSSID() != null) {
                for (int i = 0; i < scanResults.size(); i++) {
                    ScanResult scanResult = scanResults.get(i);
                    if (wifiInfo.getBSSID().equals(scanResult.BSSID)) {
                        result = scanResult.BSSID;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    private static String readExternalId(String fileName, String fallback) {
        RandomAccessFile file = null;
        FileLock lock = null;

        String external = Environment.getExternalStorageState();
        if (!StringDecryptor.decrypt("").equals(external)) {
            return fallback;
        }

        String baseDir = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decrypt("");
        String idPath = baseDir + StringDecryptor.decrypt("") + fileName;

        try {
            File dir = new File(baseDir);
            if (!dir.exists() && !dir.mkdirs()) {
                return fallback;
            }

            File idFile = new File(idPath);
            file = new RandomAccessFile(idFile, StringDecryptor.decrypt(""));
            lock = file.getChannel().lock();

            String stored = null;
            if (idFile.isFile()) {
                byte[] buffer = new byte[129];
                int len = file.read(buffer, 0, 129);
                if (len > 0 && len < 129) {
                    stored = new String(buffer, 0, len, StringDecryptor.decrypt(""));
                    if (isValidId(stored)) {
                        return stored;
                    }
                }
            }

            // No valid id stored yet: persist the fallback
            byte[] data = fallback.getBytes(StringDecryptor.decrypt(""));
            file.setLength(0);
            file.write(data);
            return fallback;
        } catch (Exception ignored) {
            return fallback;
        } finally {
            try {
                if (lock != null) {
                    lock.release();
                }
            } catch (Exception ignored) {
            }
            try {
                if (file != null) {
                    file.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static void setDeviceId(Context context, String value) {
        if (!TextUtils.isEmpty(value) && !value.equals(deviceId)) {
            PreferenceStore.forContext(context).putString(StringDecryptor.decrypt(""), value);
            deviceId = value;
        }

        if (!TextUtils.isEmpty(deviceId)) {
            DeviceIdHolder sessionHolder = DeviceIdHolder.getInstance(deviceId);
            String deviceId = DeviceIdUtil.deviceId;
            if (DeviceIdHolder.crashReporter != null) {
                CrashReporter reporter = DeviceIdHolder.crashReporter;
                if (!TextUtils.isEmpty(deviceId)) {
                    if (TextUtils.isEmpty(reporter.deviceId)) {
                        reporter.deviceId = deviceId;
                        reporter.sdk.setParams(reporter.deviceId, null);
                    }

                    if (SdkConfig.getInstance().getCustomInfo() != null) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put(StringDecryptor.decrypt(""), SdkConfig.getInstance().getCustomInfo());
                        reporter.sdk.setCustomInfo(params);
                    }
                }
            }

            if (!TextUtils.isEmpty(deviceId)) {
                if (TextUtils.isEmpty(sessionHolder.deviceId)) {
                    sessionHolder.deviceId = deviceId;
                }
                if (!sessionHolder.hasLocalId && DeviceIdHolder.getConfig() != null) {
                    sessionHolder.hasLocalId = true;
                    DeviceIdHolder.getConfig();
                }
            }
        }
    }

    private static boolean isValidId(String value) {
        if (value == null) {
            return false;
        }

        int len = value.length();
        if (len < 13 || len > 128) {
            return false;
        }

        for (int i = 0; i < len; i++) {
            char ch = value.charAt(i);
            if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'f') && (ch < 'A' || ch > 'F') && ch != '-') {
                return false;
            }
        }

        return true;
    }

    public static String getBuildTime(Context context) {
        if (buildTime == null && !initialized) {
            synchronized (DeviceIdUtil.class) {
                if (!initialized) {
                    initialize(context);
                }
            }
        }
        return buildTime;
    }

    public static String getAndroidId(Context context) {
        if (TextUtils.isEmpty(androidId) && !initialized) {
            synchronized (DeviceIdUtil.class) {
                if (!initialized) {
                    initialize(context);
                }
            }
        }
        return androidId;
    }

    public static String getImei(Context context) {
        SdkConfig.getInstance().getCarrierConfig();
        if (TextUtils.isEmpty(imei) && !initialized) {
            synchronized (DeviceIdUtil.class) {
                if (!initialized) {
                    initialize(context);
                }
            }
        }
        return imei;
    }

    public static String getInstallId(Context context) {
        if (TextUtils.isEmpty(installId) && !initialized) {
            synchronized (DeviceIdUtil.class) {
                if (!initialized) {
                    initialize(context);
                }
            }
        }

        return installId;
    }

    public static String getSubscriberId(Context context) {
        SdkConfig.getInstance().getCarrierConfig();
        if (TextUtils.isEmpty(subscriberId) && !initialized) {
            synchronized (DeviceIdUtil.class) {
                if (!initialized) {
                    initialize(context);
                }
            }
        }
        return subscriberId;
    }

    public static String getSsid(Context context) {
        SdkConfig.getInstance().getCarrierConfig();
        if (TextUtils.isEmpty(ssid) && !initialized) {
            synchronized (DeviceIdUtil.class) {
                if (!initialized) {
                    initialize(context);
                }
            }
        }
        return ssid;
    }

    public static String getBssid(Context context) {
        SdkConfig.getInstance().getCarrierConfig();
        if (TextUtils.isEmpty(bssid) && !initialized) {
            synchronized (DeviceIdUtil.class) {
                if (!initialized) {
                    initialize(context);
                }
            }
        }
        return bssid;
    }

    public static String getSerial(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SdkConfig.getInstance().getCarrierConfig();
        }
        if (TextUtils.isEmpty(serial) && !initialized) {
            synchronized (DeviceIdUtil.class) {
                if (!initialized) {
                    initialize(context);
                }
            }
        }

        return serial;
    }

    public static void ensureTelephonyIds(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return;
        }

        Context safeContext = resolveContext(context);
        if (safeContext == null) {
            return;
        }

        try {
            readTelephonyIds(safeContext);
        } catch (Exception ignored) {
        }
    }

    private static Context resolveContext(Context context) {
        return context == null ? Services.getAppContext() : context;
    }

    @SuppressLint("HardwareIds")
    private static void initialize(Context context) {
        if (initialized) {
            return;
        }

        Context appContext = resolveContext(context);
        if (appContext == null) {
            return;
        }

        try {
            readTelephonyIds(appContext);
        } catch (Exception ignored) {
        }

        try {
            if (SdkConfig.getInstance().getCarrierConfig() != null) {
                try {
                    WifiManager wifiManager = (WifiManager) appContext.getSystemService(StringDecryptor.decrypt(""));
                    WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
                    if (wifiInfo != null) {
                        ssid = wifiInfo.getSSID();
                    }
                    bssid = resolveBssid(wifiManager);
                } catch (Throwable ignored) {
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
        } catch (Exception ignored) {
        }

        androidId = readOrCreateId(appContext);
        deviceId = PreferenceStore.forContext(appContext).getString(StringDecryptor.decrypt(""), null);
        buildVersion = computeBuildVersion();
        buildTime = String.valueOf(Build.TIME);
        installId = PreferenceStore.forContext(appContext).getString(StringDecryptor.decrypt(""), null);
        initialized = true;
    }

    @SuppressLint("HardwareIds")
    private static void readTelephonyIds(Context context) {
        SdkConfig.getInstance().getCarrierConfig();

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (telephony != null) {
            imei = telephony.getDeviceId();
            subscriberId = telephony.getSubscriberId();
        }
    }

    /** Returns the system id, or a persisted random id when the system id is missing or unusable. */
    @SuppressLint({"TrulyRandom", "HardwareIds"})
    private static String readOrCreateId(Context context) {
        synchronized (DeviceIdUtil.class) {
            Context appContext = resolveContext(context);
            if (appContext == null) {
                return null;
            }

            String systemId = null;
            try {
                systemId = Settings.Secure.getString(appContext.getContentResolver(), StringDecryptor.decrypt(""));
            } catch (Exception ignored) {
            }

            try {
                if (systemId == null || systemId.equals(StringDecryptor.decrypt("")) || systemId.length() < 13) {
                    PreferenceStore prefs = PreferenceStore.forContext(appContext);
                    String savedId = prefs.getString(StringDecryptor.decrypt(""), null);
                    if (isValidId(savedId)) {
                        return savedId;
                    }

                    SecureRandom random = new SecureRandom();
                    String newId = new BigInteger(64, random).toString(16);
                    if (newId.charAt(0) == '-') {
                        newId = newId.substring(1);
                    }

                    int diff = 13 - newId.length();
                    if (diff > 0) {
                        StringBuilder padding = new StringBuilder();
                        while (diff > 0) {
                            padding.append('F');
                            diff--;
                        }
                        newId = padding.append(newId).toString();
                    }

                    String stored = readExternalId(StringDecryptor.decrypt(""), newId);
                    if (isValidId(stored)) {
                        newId = stored;
                    }

                    prefs.putString(StringDecryptor.decrypt(""), newId);
                    systemId = newId;
                }
            } catch (Exception ignored) {
            }

            return systemId;
        }
    }
}
