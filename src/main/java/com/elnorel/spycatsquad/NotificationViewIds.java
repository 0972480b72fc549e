package com.elnorel.spycatsquad;

/**
 * View ids of the download notification layout, looked up by name.
 */
public final class NotificationViewIds {

    public static int getRootViewId() {
        return ResourceUtils2.resolveResourceId(StringDecryptor.decrypt(""));
    }

    public static int getProgressBarId() {
        return ResourceUtils2.resolveResourceId(StringDecryptor.decrypt(""));
    }

    public static int getDoneViewId() {
        return ResourceUtils2.resolveResourceId(StringDecryptor.decrypt(""));
    }

    public static int getActionViewId() {
        return ResourceUtils2.resolveResourceId(StringDecryptor.decrypt(""));
    }

    public static int getSubtitleViewId() {
        return ResourceUtils2.resolveResourceId(StringDecryptor.decrypt(""));
    }
}
