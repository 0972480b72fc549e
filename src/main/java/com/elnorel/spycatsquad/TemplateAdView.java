package com.elnorel.spycatsquad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoView;

public class TemplateAdView extends ExpressAdView {
    public TemplateAdView(Context context, AdRecord adRecord, MediaConfig mediaConfig) {
        super(context, adRecord, mediaConfig);
    }

    @Override
    public void init(Context context, AdRecord adRecord, MediaConfig mediaConfig) {
        expressView = new NativeExpressVideoView(context, adRecord, mediaConfig, StringDecryptor.decrypt("AgUNAQEcETRLXA=="));
        setupView(expressView, adRecord);
    }

    @Override
    public final UsageStats getUsageStats() {
        if (this.expressView != null) {
            return ((NativeExpressVideoView) this.expressView).getVideoModel();
        }
        return null;
    }
}
