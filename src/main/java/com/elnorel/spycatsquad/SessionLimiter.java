package com.elnorel.spycatsquad;

public final class SessionLimiter {
    private static boolean enabled;
    private static long lastShownDay;
    private static long launchCount;

    public static long currentDay() {
        return System.currentTimeMillis() / 86400000;
    }

    public static long getLaunchCount() {
        return launchCount;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void incrementLaunchCount() {
        launchCount++;
        new StringBuilder().append(StringDecryptor.decrypt("")).append(launchCount);
        DebugLogger.log();
    }

    public static boolean isEnabled() {
        new StringBuilder().append(StringDecryptor.decrypt("")).append(enabled);
        DebugLogger.log();
        return enabled;
    }

    public static boolean shouldShow() {
        boolean show = false;
        long currentDay = System.currentTimeMillis() / 86400000;
        if (launchCount < 3 && currentDay != lastShownDay && enabled) {
            show = true;
        }
        new StringBuilder().append(StringDecryptor.decrypt("")).append(show);
        DebugLogger.log();
        return show;
    }

    public static void markShownToday() {
        lastShownDay = System.currentTimeMillis() / 86400000;
        new StringBuilder().append(StringDecryptor.decrypt("")).append(lastShownDay);
        DebugLogger.log();
    }
}
