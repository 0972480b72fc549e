package com.bytedance.sdk.openadsdk.h;

import com.bytedance.sdk.openadsdk.request.VideoPreloader;

/** Stops the preload of one video (posted to the main thread). */
public final class d$2 implements Runnable {
    private final VideoPreloader preloader;
    private final String key;

    public d$2(VideoPreloader preloader, String key) {
        this.preloader = preloader;
        this.key = key;
    }

    @Override
    public void run() {
        preloader.cancel(key);
    }
}
