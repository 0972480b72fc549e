package com.elnorel.spycatsquad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoView;

public class TemplateAdView extends ExpressAdView {
    public TemplateAdView(Context context, AdRecord adRecord, MediaConfig mediaConfig) {
        super(context, adRecord, mediaConfig);
    }

    @Override
    public void createView(Context context, AdRecord adRecord, MediaConfig mediaConfig) {
        view = new NativeExpressVideoView(context, adRecord, mediaConfig, StringDecryptor.decrypt("AgUNAQEcETRLXA=="));
        attachView(view, adSlot);
    }

    @Override
    public final UsageStats getVideoModel2() {
        if (this.view != null) {
            return ((NativeExpressVideoView) this.view).getVideoModel();
        }
        return null;
    }
}
