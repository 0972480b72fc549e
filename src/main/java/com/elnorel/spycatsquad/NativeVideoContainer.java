package com.elnorel.spycatsquad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

/**
 * Express ad with a video: {@link #initView} makes the video express view (subclasses may make
 * another) and {@link #attachView} wires it like any express view.
 */
public class NativeVideoContainer extends ExpressAdView {
    protected String tag;
    protected View view;
    protected FrameLayout container;

    public NativeVideoContainer(Context context, AdRecord ad, MediaConfig mediaConfig) {
        super(context, ad, mediaConfig);
    }

    @Override
    public final void init(Context context, AdRecord ad, MediaConfig mediaConfig) {
        initView(context, ad, mediaConfig);
    }

    public void initView(Context context, AdRecord ad, MediaConfig mediaConfig) {
        tag = adSlotId;
        view = new NativeExpressVideoView(context, ad, mediaConfig, tag);
        attachView(view, container);
    }

    /** Makes the given view this ad's express view; container is where it will be shown, if known yet. */
    protected final void attachView(View view, FrameLayout container) {
        expressView = (NativeExpressView) view;
        setupView(expressView, adSlot);
        if (container != null && view.getParent() == null) {
            container.addView(view);
        }
    }

    @Override
    public UsageStats getVideoModel2() {
        return view instanceof NativeExpressVideoView ? ((NativeExpressVideoView) view).getVideoModel() : null;
    }
}
