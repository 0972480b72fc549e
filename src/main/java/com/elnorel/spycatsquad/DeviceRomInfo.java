package com.elnorel.spycatsquad;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app market of the device's ROM, to open market pages in it.
 */
public final class DeviceRomInfo {
    public static String preferredPackage;

    // Finds the market of the given ROM maker (the device's maker when empty).
    public static synchronized void detect(String maker) {
        String m = (TextUtils.isEmpty(maker) ? Build.MANUFACTURER : maker);
        m = m == null ? "" : m.toLowerCase(Locale.ROOT);
        if (m.contains("xiaomi") || m.contains("redmi")) {
            preferredPackage = "com.xiaomi.market";
        } else if (m.contains("huawei") || m.contains("honor")) {
            preferredPackage = "com.huawei.appmarket";
        } else if (m.contains("oppo") || m.contains("realme") || m.contains("oneplus")) {
            preferredPackage = "com.heytap.market";
        } else if (m.contains("vivo")) {
            preferredPackage = "com.bbk.appstore";
        } else if (m.contains("meizu")) {
            preferredPackage = "com.meizu.mstore";
        } else {
            preferredPackage = "";
        }
    }

    // A ROM without a known market.
    public static boolean isUnsafeDevice() {
        if (preferredPackage == null) {
            detect("");
        }
        return preferredPackage.isEmpty();
    }
}
