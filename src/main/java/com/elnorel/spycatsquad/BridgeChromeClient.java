package com.elnorel.spycatsquad;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the ad pages: bridge calls the page sends through prompt() go to the
 * {@link WebAdBridge}; a finished load closes the page's load timing.
 */
public class BridgeChromeClient extends WebChromeClient {
    private final WebAdBridge bridge;
    private final WebViewStats stats;

    public BridgeChromeClient(WebAdBridge bridge, WebViewStats stats) {
        this.bridge = bridge;
        this.stats = stats;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Uri uri = message == null ? null : Uri.parse(message);
        if (bridge != null && uri != null && WebAdBridge.isAllowedUri(uri)) {
            bridge.handleUri(uri);
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        if (stats != null && progress >= 100) {
            stats.markEnd();
        }
    }
}
