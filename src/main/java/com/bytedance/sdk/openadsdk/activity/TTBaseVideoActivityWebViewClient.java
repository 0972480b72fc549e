package com.bytedance.sdk.openadsdk.activity;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.elnorel.spycatsquad.EventReporter;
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
        if (activity.reportEnabled)
            EventReporter.reportMapEventSilently(activity, activity.adData, activity.eventKey, StringDecryptor.decrypt(""), null);
        super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadSuccess.set(false);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        activity.loadSuccess.set(false);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        activity.loadSuccess.set(false);
    }
}
