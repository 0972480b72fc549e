package com.bytedance.sdk.openadsdk.activity;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.elnorel.spycatsquad.JsBridgeWebViewClient;
import com.elnorel.spycatsquad.StringDecryptor;
import com.elnorel.spycatsquad.WebAdBridge;

final class TTBaseVideoActivityWebViewClient extends JsBridgeWebViewClient {

    final TTBaseVideoActivity activity;

    TTBaseVideoActivityWebViewClient(TTBaseVideoActivity activity, Context context, WebAdBridge adBridge, String bridgeName) {
        super(context, adBridge, bridgeName, null);
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (activity.trackPageFinish)
            TTBaseVideoActivity.sendPageEvent(activity, activity.pageEventTag, StringDecryptor.decrypt(""));
        super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        TTBaseVideoActivity.onWebError(activity);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        TTBaseVideoActivity.onWebError(activity);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        TTBaseVideoActivity.onWebError(activity);
    }
}
