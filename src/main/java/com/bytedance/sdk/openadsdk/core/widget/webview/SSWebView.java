package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The SDK's WebView for playable pages and end cards. */
public class SSWebView extends WebView {
    public SSWebView(Context context) {
        super(context);
    }

    public SSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
