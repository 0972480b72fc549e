package com.bytedance.sdk.openadsdk.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/** Landing page of a video ad: the ad's video plays above the landing web page. */
public class TTVideoLandingPageActivity extends TTLandingPageActivity {
    protected VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adData != null && adData.rule != null && !TextUtils.isEmpty(adData.rule.url)) {
            videoView = new VideoView(this);
            int height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
            root.addView(videoView, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            ((FrameLayout.LayoutParams) webView.getLayoutParams()).topMargin = height;
            videoView.setVideoURI(Uri.parse(adData.rule.url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }
}
