package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A background thread for the ad download layer's bookkeeping.
 */
public final class DownloadHandlerCache {
    private static volatile DownloadHandlerCache instance;
    public final Handler handler;

    private DownloadHandlerCache() {
        HandlerThread thread = new HandlerThread("ad-download");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static DownloadHandlerCache getInstance() {
        if (instance == null) {
            synchronized (DownloadHandlerCache.class) {
                if (instance == null) {
                    instance = new DownloadHandlerCache();
                }
            }
        }
        return instance;
    }
}
