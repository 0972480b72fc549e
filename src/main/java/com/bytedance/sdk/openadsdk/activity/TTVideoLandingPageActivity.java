package com.bytedance.sdk.openadsdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;

/** Landing page of a video ad: the ad's video plays in the feed player above the landing web page. */
public class TTVideoLandingPageActivity extends TTLandingPageActivity {
    protected NativeVideoTsView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adData != null && adData.rule != null && !TextUtils.isEmpty(adData.rule.message)) {
            int height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
            ((FrameLayout.LayoutParams) webView.getLayoutParams()).topMargin = height;
            videoView = new NativeVideoTsView(this, adData);
            root.addView(videoView, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            videoView.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.getPlayer().pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.getPlayer().release();
        }
        super.onDestroy();
    }
}
