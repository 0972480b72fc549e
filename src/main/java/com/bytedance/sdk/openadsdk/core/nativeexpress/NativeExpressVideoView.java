package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.MediaConfig;
import com.elnorel.spycatsquad.UsageStats;

/** Express ad with a video: after the native render, the ad's video plays muted over the image area. */
public class NativeExpressVideoView extends NativeExpressView {
    private VideoView video;
    private long startedAt;

    public NativeExpressVideoView(Context context, AdRecord ad, MediaConfig config, String tag) {
        super(context, ad, config, tag);
    }

    @Override
    public void render() {
        super.render();
        if (video == null && ad.rule != null && !TextUtils.isEmpty(ad.rule.message)) {
            video = new VideoView(getContext());
            addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            video.setVideoURI(Uri.parse(ad.rule.message));
            video.start();
            startedAt = System.currentTimeMillis();
        }
    }

    /** Playback state: flagOne playing, durationOne position ms, durationTwo length ms, durationThree watched ms. */
    public UsageStats getVideoModel() {
        UsageStats stats = new UsageStats();
        if (video != null) {
            stats.flagOne = video.isPlaying();
            stats.durationOne = video.getCurrentPosition();
            stats.durationTwo = video.getDuration();
            stats.durationThree = System.currentTimeMillis() - startedAt;
        }
        return stats;
    }
}
