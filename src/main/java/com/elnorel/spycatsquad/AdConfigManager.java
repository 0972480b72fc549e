package com.elnorel.spycatsquad;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide ad display settings: lock-screen display, compact click records and the network
 * types on which an app download starts without asking.
 */
public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    /** Show reward/full-screen ads over the lock screen. */
    public boolean fullscreenEnabled;
    /** Click records carry the compact key set. */
    public boolean compact;
    /** Network types (NetworkUtils2.getNetworkType3) on which downloads start without a prompt; 4 = Wi-Fi. */
    public final Set<Integer> directDownloadNetworks = new HashSet<>();
    /** The app's own device id source, when the app gives one (DeviceIdHolder asks it first). */
    public volatile IdProvider idProvider;
    public final AdSessionState sessionState = new AdSessionState();

    private final BaseFileCleaner fileDeleter = new FileCacheTrimmer();

    /** Trims the video cache directories (keeps the newest files). */
    public BaseFileCleaner getFileDeleter() {
        return fileDeleter;
    }

    /** App-supplied check consulted before download events are mapped. */
    public ReadyCheck readyCheck;

    private AdConfigManager() {
        directDownloadNetworks.add(4);
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public AdConfigManager refresh() {
        return this;
    }

    /** Whether the app has gone to the background (after opening another app or the browser). */
    public boolean isLoaded() {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        android.app.ActivityManager.getMyMemoryState(info);
        return info.importance != android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public boolean isFullscreenEnabled() {
        return fullscreenEnabled;
    }

    public boolean isNetworkAllowed(int networkType) {
        return directDownloadNetworks.contains(networkType);
    }
}
