package com.elnorel.spycatsquad;

import android.content.Context;

/** Banner express ad (ad type 1): an express view meant for a strip inside the app's layout. */
public final class BannerAdView extends ExpressAdView {
    public BannerAdView(Context context, AdRecord ad, MediaConfig mediaConfig) {
        super(context, ad, mediaConfig);
    }
}
