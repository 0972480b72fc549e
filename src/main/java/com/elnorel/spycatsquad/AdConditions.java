package com.elnorel.spycatsquad;

/**
 * Rules of the ad download layer on an ad's model, its link mode and the download settings.
 */
public final class AdConditions {

    // The model is an ad's (not a plain app download's).
    public static boolean isAdTask(DownloadTaskInfo info) {
        return info instanceof AdDownloadModel;
    }

    // An ad whose download the ad layer has bound (DownloadTaskManager marks it with status 3).
    public static boolean isAdEligible(DownloadTaskInfo info) {
        return isAdTask(info) && ((AdDownloadModel) info).status == 3L;
    }

    // Link mode 1: an installed app is opened (deep link first) instead of downloading.
    public static boolean isSecondKind(int kind) {
        return kind == 1;
    }

    // Link mode 2: the installed app is never opened in place of the download.
    public static boolean isBlockedKind(int kind) {
        return kind == 2;
    }

    // The download settings turn the "download started" toast off.
    public static boolean isNotifyDisabled(SettingsStore settings) {
        return settings.getInt(StringDecryptor.decrypt(""), 0) == 1;
    }
}
