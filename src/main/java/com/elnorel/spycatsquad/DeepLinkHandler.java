package com.elnorel.spycatsquad;

import android.net.Uri;

/**
 * Takes the bridge-scheme URLs a web ad page loads and hands the allowed ones to its {@link WebAdBridge}.
 */
public final class DeepLinkHandler {

    /** User agent of an ad page: the WebView's own, followed by the app's package name unless mode is 0. */
    public static String buildUserAgent(android.webkit.WebView webView, int mode) {
        String agent = webView.getSettings().getUserAgentString();
        return mode == 0 ? agent : agent + " " + webView.getContext().getPackageName();
    }

    public static void handle(Uri uri, WebAdBridge bridge) {
        if (uri == null || bridge == null) {
            return;
        }
        if (WebAdBridge.isAllowedUri(uri)) {
            bridge.handleUri(uri);
        } else {
            Logger6.warn("bridge: refused ", uri);
        }
    }
}
