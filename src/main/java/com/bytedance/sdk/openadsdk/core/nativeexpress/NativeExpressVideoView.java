package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.AdViewBase;
import com.elnorel.spycatsquad.MediaConfig;
import com.elnorel.spycatsquad.UsageStats;

/** Express ad with a video: after the native render, the ad's video plays muted in the feed player over the image area. */
public class NativeExpressVideoView extends NativeExpressView {
    private NativeVideoTsView video;

    public NativeExpressVideoView(Context context, AdRecord ad, MediaConfig config, String tag) {
        super(context, ad, config, tag);
    }

    @Override
    public void render() {
        super.render();
        if (video == null && ad.rule != null && !TextUtils.isEmpty(ad.rule.message)) {
            video = new NativeVideoTsView(getContext(), ad);
            addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            video.play();
        }
    }

    /** Playback state: flagOne playing, durationOne position ms, durationTwo length ms, durationThree played ms. */
    public UsageStats getVideoModel() {
        UsageStats stats = new UsageStats();
        if (video != null) {
            AdViewBase player = video.getPlayer();
            stats.flagOne = player.isPlayerActive();
            stats.durationOne = player.getCurrentPosition();
            stats.durationTwo = player.getDuration();
            stats.durationThree = player.getBitrate();
        }
        return stats;
    }
}
