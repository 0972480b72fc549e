package com.elnorel.spycatsquad;

import android.os.Build;

import java.io.File;

/**
 * Device facts for the download layer: root (an su binary) and the build's maker and display id.
 */
public final class RootDetector {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/su/bin/su"};

    public static boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    // su somewhere on the PATH
    public static boolean hasSuBinaryAlt() {
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        for (String dir : path.split(":")) {
            if (!dir.isEmpty() && new File(dir, "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRooted() {
        String tags = Build.TAGS;
        return (tags != null && tags.contains("test-keys")) || hasSuBinary() || hasSuBinaryAlt();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }
}
