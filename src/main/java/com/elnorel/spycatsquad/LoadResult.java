package com.elnorel.spycatsquad;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/** A loaded ad; ready/path tell whether and where its video is cached. */
public final class LoadResult {
    public final Context context;
    public final AdRecord ad;
    public final MediaConfig config;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public volatile boolean ready;
    public volatile String path;

    public LoadResult(Context context, AdRecord ad, MediaConfig config) {
        this.context = context;
        this.ad = ad;
        this.config = config;
    }
}
