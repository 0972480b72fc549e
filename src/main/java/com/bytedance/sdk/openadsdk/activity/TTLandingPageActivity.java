package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.PendingAdHolder;
import com.elnorel.spycatsquad.StringDecryptor;

/**
 * In-app landing page of an ad: a WebView on the URL {@link com.elnorel.spycatsquad.AdLandingRouter} puts
 * in the Intent; the ad comes from {@link PendingAdHolder} when the SDK runs in one process.
 */
public class TTLandingPageActivity extends Activity {
    protected WebView webView;
    protected FrameLayout root;
    protected AdRecord adData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adData = PendingAdHolder.getInstance().adData;
        root = new FrameLayout(this);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
        String url = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(url) && adData != null) {
            url = adData.name;
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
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
        if (webView != null) {
            root.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
