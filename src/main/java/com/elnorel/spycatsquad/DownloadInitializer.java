package com.elnorel.spycatsquad;

/**
 * Access to the ad download front (AdEventTracker).
 */
public final class DownloadInitializer {

    public static AdEventTracker getDownloader() {
        return AdEventTracker.getInstance();
    }
}
