package com.bytedance.sdk.openadsdk.h;

import com.bytedance.sdk.openadsdk.request.VideoPreloader;

/** Stops the preload of one video (posted to the main thread). */
public final class CancelPreloadTask implements Runnable {
    private final VideoPreloader preloader;
    private final String key;

    public CancelPreloadTask(VideoPreloader preloader, String key) {
        this.preloader = preloader;
        this.key = key;
    }

    @Override
    public void run() {
        preloader.cancel(key);
    }
}
