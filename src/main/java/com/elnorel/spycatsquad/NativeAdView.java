package com.elnorel.spycatsquad;

import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * An extra ad that a web page renders itself (asked for through {@link WebAdBridge}); the page reports shows and
 * clicks on it as anchors, which this class reports and routes like a native ad.
 */
public final class NativeAdView {
    static final int ANCHOR_CLICK = 1;

    private final Context context;
    private final AdRecord ad;
    private boolean shown;

    public NativeAdView(Context context, AdRecord ad, WebView webView) {
        this.context = context;
        this.ad = ad;
    }

    public void applyAnchor(int type, AnchorInfo anchor) {
        String channel = AppUtils.getAdTypeKey(ad.adType);
        Map<String, Object> extras = new HashMap<>();
        if (anchor != null) {
            extras.put("x", anchor.x);
            extras.put("y", anchor.y);
            extras.put("width", anchor.width);
            extras.put("height", anchor.height);
        }
        if (type == ANCHOR_CLICK) {
            EventReporter.reportMapEvent(context, ad, channel, StringDecryptor.decrypt(""), extras);
            AdLandingRouter.openAd(context, ad, ad.adType, null, null, channel, null, false);
        } else if (!shown) {
            shown = true;
            EventReporter.reportDeviceMapEvent(context, ad, channel, extras);
        }
    }
}
