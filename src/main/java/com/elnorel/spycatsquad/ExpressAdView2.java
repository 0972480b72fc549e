package com.elnorel.spycatsquad;

import android.content.Context;

/** Interstitial express ad (ad type 2) delivered as an inline view. */
public final class ExpressAdView2 extends ExpressAdView {
    public ExpressAdView2(Context context, AdRecord ad, MediaConfig mediaConfig) {
        super(context, ad, mediaConfig);
    }
}
