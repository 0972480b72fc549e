package com.bytedance.sdk.openadsdk.activity;

import android.webkit.WebViewClient;

import com.elnorel.spycatsquad.CacheWebViewClient;

/** Landing page of a playable ad: the playable page runs with the ad's images and template files served from the caches. */
public class TTPlayableLandingPageActivity extends TTLandingPageActivity {
    @Override
    protected WebViewClient createWebViewClient() {
        return adData != null ? new CacheWebViewClient(this, webAdBridge, adData) : super.createWebViewClient();
    }
}
