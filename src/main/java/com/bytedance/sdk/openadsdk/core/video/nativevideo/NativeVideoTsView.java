package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.widget.FrameLayout;

import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.AdViewBase;
import com.elnorel.spycatsquad.TrackedAdView;

/**
 * The feed video view's container: it hosts the ad's player ({@link TrackedAdView}, whose
 * {@link com.elnorel.spycatsquad.VideoPlayerView} it holds); clicks on it count as clicks on the video area
 * ({@link com.elnorel.spycatsquad.AdVideoClickHandler}).
 */
public class NativeVideoTsView extends FrameLayout {
    private final AdRecord ad;
    private final AdViewBase player;

    public NativeVideoTsView(Context context, AdRecord ad) {
        super(context);
        this.ad = ad;
        player = new TrackedAdView(context, this, ad);
    }

    public AdViewBase getPlayer() {
        return player;
    }

    /** Plays the ad's video muted in this view. */
    public boolean play() {
        return player.setDataSource(ad.rule.message, getWidth(), getHeight(), 0L, true);
    }
}
