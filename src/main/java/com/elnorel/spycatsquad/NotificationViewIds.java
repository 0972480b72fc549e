package com.elnorel.spycatsquad;

/**
 * View ids of the download notification layout, looked up by name.
 */
public final class NotificationViewIds {

    public static int getRootViewId() {
        return DownloadResourceUtils.resolveResourceId(StringDecryptor.decrypt(""));
    }

    public static int getProgressBarId() {
        return DownloadResourceUtils.resolveResourceId(StringDecryptor.decrypt(""));
    }

    public static int getDoneViewId() {
        return DownloadResourceUtils.resolveResourceId(StringDecryptor.decrypt(""));
    }

    public static int getActionViewId() {
        return DownloadResourceUtils.resolveResourceId(StringDecryptor.decrypt(""));
    }

    public static int getSubtitleViewId() {
        return DownloadResourceUtils.resolveResourceId(StringDecryptor.decrypt(""));
    }
}
