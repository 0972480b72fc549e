package com.elnorel.spycatsquad;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Tells which vendor ROM the device runs (read from system properties), for the device fingerprint and the
 * WebView workarounds.
 */
public final class FeatureGate {

    static String property(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable t) {
            return "";
        }
    }

    /** MIUI. */
    public static boolean isPrimary() {
        return !TextUtils.isEmpty(property("ro.miui.ui.version.name"));
    }

    /** Flyme. */
    public static boolean isSecondary() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    /** The EMUI version, empty on other ROMs. */
    public static String getValue() {
        return property("ro.build.version.emui");
    }

    public static boolean isUnknownValue(String value) {
        return !TextUtils.isEmpty(value) && value.toLowerCase(Locale.ROOT).contains("emotionui");
    }

    public static boolean isEnabled() {
        return isPrimary() || isSecondary();
    }
}
