package com.bytedance.sdk.openadsdk.activity;

import android.os.Bundle;

/** Landing page of a playable ad: the playable page runs with JavaScript. */
public class TTPlayableLandingPageActivity extends TTLandingPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }
}
