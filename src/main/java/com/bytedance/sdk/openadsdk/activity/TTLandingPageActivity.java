package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.JsBridgeWebViewClient;
import com.elnorel.spycatsquad.PendingAdHolder;
import com.elnorel.spycatsquad.StringDecryptor;
import com.elnorel.spycatsquad.WebAdBridge;
import com.elnorel.spycatsquad.WebViewConfigurator;
import com.elnorel.spycatsquad.WebViewHelper;
import com.elnorel.spycatsquad.WebViewStats;

/**
 * In-app landing page of an ad: a WebView on the URL {@link com.elnorel.spycatsquad.AdLandingRouter} puts
 * in the Intent, set up with the SDK's web parts (settings, page client and stats, and the JS bridge as the
 * page's interface); the ad comes from {@link PendingAdHolder} when the SDK runs in one process.
 */
public class TTLandingPageActivity extends Activity {
    protected WebView webView;
    protected FrameLayout root;
    protected AdRecord adData;
    protected WebAdBridge webAdBridge;
    protected WebViewStats stats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adData = PendingAdHolder.getInstance().adData;
        root = new FrameLayout(this);
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        webAdBridge = new WebAdBridge(this).withWebView(webView);
        webAdBridge.currentAd = adData;
        stats = new WebViewStats(this, adData, webView);
        stats.enabled = true;
        webView.setWebViewClient(createWebViewClient());
        WebViewConfigurator configurator = WebViewConfigurator.create(this);
        configurator.hardwareAccelerated = false;
        configurator.supportZoom = false;
        configurator.apply(webView);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.addJavascriptInterface(webAdBridge, "adBridge");
        String url = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** The page client: page timing and errors into {@link #stats}, bridge URLs to {@link #webAdBridge}. */
    protected WebViewClient createWebViewClient() {
        return new JsBridgeWebViewClient(this, webAdBridge, adData != null ? adData.uniqueId : null, stats);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webAdBridge.onResume();
        stats.markStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webAdBridge.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stats.markEnd();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        WebViewHelper.captureOnFinish(this, webView);
        WebViewHelper.release(webView);
        webView = null;
        webAdBridge.onDestroy();
        stats.release();
        super.onDestroy();
    }
}
