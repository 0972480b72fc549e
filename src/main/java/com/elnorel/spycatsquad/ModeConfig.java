/*
 * Keeps one global mode and maps it to two values. Modes 0, 2 and 3 each select a fixed string for
 * each getter. Any other mode, including the default 255, gives an empty string.
 */
package com.elnorel.spycatsquad;

public final class ModeConfig {
    public static int mode = 255;

    public static String getPrimaryValue() {
        // Copying mode into a local means the whole branch chain sees one value even if setMode
        // runs meanwhile.
        int currentMode = mode;
        if (currentMode == 0) {
            return StringDecryptor.decrypt("");
        } else if (currentMode == 2) {
            return StringDecryptor.decrypt("");
        } else if (currentMode == 3) {
            return StringDecryptor.decrypt("");
        } else {
            return "";
        }
    }

    public static synchronized void setMode(int nextMode) {
        mode = nextMode;
    }

    public static String getSecondaryValue() {
        int currentMode = mode;
        if (currentMode == 0) {
            return StringDecryptor.decrypt("");
        } else if (currentMode == 2) {
            return StringDecryptor.decrypt("");
        } else if (currentMode == 3) {
            return StringDecryptor.decrypt("");
        } else {
            return "";
        }
    }
}
