package com.elnorel.spycatsquad;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ViewTouchTracker extends BaseTracker {

    protected final int adType;
    protected final AdRecord adSlot;
    protected final String placementId;

    protected AdTarget target;
    protected ExpressAd detector;
    protected CacheStats touchEvent;

    protected Context context;
    protected IndexListener callback;
    protected EventHost tracker;
    protected PlayerCallbacks strategy;
    protected EventCallback gestureListener;

    protected WeakReference<View> anchorView;
    protected WeakReference<View> pairedView;

    protected Map<String, Object> extras;
    protected boolean handled = false;

    public ViewTouchTracker(Context context, AdRecord adSlot, String placementId, int adType) {
        this.context = context;
        this.adSlot = adSlot;
        this.placementId = placementId;
        this.adType = adType;
    }

    protected CacheStats buildCacheStats(
            int x, int y,
            int wNoDisplay, int hNoDisplay,
            long bid, long price,
            View anchor,
            View touchView
    ) {
        CacheStats.Builder builder = new CacheStats.Builder();

        builder.retryCount = x;
        builder.errorCount = y;
        builder.missCount = wNoDisplay;
        builder.hitCount = hNoDisplay;
        builder.ageEnd = bid;
        builder.ageStart = price;

        builder.rangeB = WebViewCaptureUtils.getViewLocation(anchor);
        builder.rangeA = WebViewCaptureUtils.getViewLocation(touchView);

        builder.sizeA = WebViewCaptureUtils.getViewSize(anchor);
        builder.sizeB = WebViewCaptureUtils.getViewSize(touchView);
        builder.skipCount = requestInfo;
        builder.bypassCount = loaded;
        builder.revalidationCount = loadState;
        builder.statusCodes = errorLevel;

        builder.keyCount = AdConfigManager.getInstance().compact ? 1 : 2;

        return builder.build();
    }

    @Override
    public void onTouch(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {

        if (notifyGesture(1)) return;

        if (context == null) {
            context = Services.getAppContext();
        }

        if (context == null) {
            return;
        }

        Context context = this.context;
        long ts = startTime;
        long duration = endTime;
        touchEvent = buildCacheStats(
                paramInt1,
                paramInt2,
                paramInt3,
                paramInt4,
                ts,
                duration,
                anchorView == null ? null : anchorView.get(),
                pairedView == null ? null : pairedView.get());

        if (callback != null) {
            callback.onIndex(-1);
        }

        boolean customUrl = adSlot.loaded;
        String cacheName = customUrl ? placementId : AppUtils.getAdTypeKey(adType);

        boolean hasLandingUrl = AdLandingRouter.openAd(
                context,
                adSlot,
                adType,
                target,
                detector,
                cacheName,
                tracker,
                customUrl);

        if (!hasLandingUrl) {
            if (adSlot != null && adSlot.endCard != null && adSlot.endCard.kind == 0x02) {
                return;
            }
        }

        String eventType = StringDecryptor.decrypt("");
        EventReporter.reportAdSessionEvent(context, eventType, adSlot, touchEvent, placementId, hasLandingUrl, extras);

    }

    public final void setGestureListener(EventCallback paramManagerCallback) {
        this.gestureListener = paramManagerCallback;
    }

    public final void setCallback(IndexListener paramListener) {
        this.callback = paramListener;
    }

    public final void setTracker(EventHost paramEventSource) {
        this.tracker = paramEventSource;
    }

    public final void setStrategy(PlayerCallbacks paramIMediaItem) {
        this.strategy = paramIMediaItem;
    }

    public final void setDetector(ExpressAd paramIAdDetector) {
        this.detector = paramIAdDetector;
    }

    public final void setExtras(Map<String, Object> paramMap) {
        this.extras = paramMap;
    }

    protected final boolean notifyGesture(int action
    ) {
        if (gestureListener != null) {

            int[] paired = new int[2];
            int[] size = new int[2];


            if (pairedView != null) {
                paired = WebViewCaptureUtils.getViewLocation(pairedView.get());
                size = WebViewCaptureUtils.getViewSize(pairedView.get());
            }

            AnchorInfo.AdEventBuilder builder = new AnchorInfo.AdEventBuilder();
            builder.clickType = clickType;
            builder.rule = rule;
            builder.skipAllowed = skipAllowed;
            builder.muted = muted;
            builder.startTime = startTime;
            builder.endTime = endTime;
            builder.pairedX = paired[0];
            builder.pairedY = paired[1];
            builder.width = size[0];
            builder.height = size[1];
            AnchorInfo info = builder.build();

            gestureListener.onEvent(action, info);
            return true;
        }

        return false;
    }

    public final void setAnchorView(View v) {
        this.anchorView = new WeakReference<>(v);
    }

    public final void markHandled() {
        this.handled = true;
    }

    public interface IndexListener {
        void onIndex(int index);
    }
}
