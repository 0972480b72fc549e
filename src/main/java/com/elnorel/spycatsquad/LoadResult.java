package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/** A loaded full-screen video ad; ready/path tell whether and where its video is cached. */
public final class LoadResult {
    public final Context context;
    public final AdRecord ad;
    public final MediaConfig config;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public volatile boolean ready;
    public volatile String path;
    public RewardVideoAd.RewardVideoAdListener listener;

    public LoadResult(Context context, AdRecord ad, MediaConfig config) {
        this.context = context;
        this.ad = ad;
        this.config = config;
    }

    /** Opens {@link TTFullScreenVideoActivity} with the ad, as {@link RewardVideoLoader#show} opens the reward one. */
    public void show(Activity activity) {
        Context from = activity == null ? this.context : activity;
        Intent intent = new Intent(from, TTFullScreenVideoActivity.class);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (AppStateChecker.isForeground()) {
            intent.putExtra(StringDecryptor.decrypt(""), ad.toJson().toString());
        } else {
            PendingAdHolder.getInstance().reset();
            PendingAdHolder.getInstance().adData = ad;
            PendingAdHolder.getInstance().listener = listener;
            if (ad.adType == 4) {
                PendingAdHolder.getInstance().eventHost = AdControllerFactory.create(this.context, ad, StringDecryptor.decrypt(""));
            }
        }
        from.startActivity(intent);
    }
}
