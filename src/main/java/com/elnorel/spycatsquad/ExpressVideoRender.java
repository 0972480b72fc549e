package com.elnorel.spycatsquad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoView;

/**
 * Video renderer for express ads.
 * Instantiates a {@link NativeExpressVideoView} as the container content view.
 */
public final class ExpressVideoRender extends TemplateAdView {

    public ExpressVideoRender(Context context, AdRecord ad, MediaConfig mediaConfig) {
        super(context, ad, mediaConfig);
    }

    @Override
    public final void init(Context context, AdRecord ad, MediaConfig mediaConfig) {
        adSlotId = StringDecryptor.decrypt("");
        expressView = new NativeExpressVideoView(context, ad, mediaConfig, StringDecryptor.decrypt(""));
        setupView(expressView, adSlot);
    }

}
