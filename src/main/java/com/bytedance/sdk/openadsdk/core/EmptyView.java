package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Zero-size watcher added inside an ad view: reports attach, window focus, detach and, once, that the ad view is
 * shown on screen (with the ad view).
 */
public class EmptyView extends View {
    public interface Callback {
        void onAttached();

        void onWindowFocusChanged(boolean hasFocus);

        void onDetached();

        void onShow(View view);
    }

    private final View adView;
    private Callback callback;
    private boolean needCheckingShow;
    private boolean shown;

    public EmptyView(ViewGroup adView) {
        this(adView.getContext(), adView);
    }

    private EmptyView(Context context, View adView) {
        super(context);
        this.adView = adView;
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setNeedCheckingShow(boolean need) {
        this.needCheckingShow = need;
        checkShown();
    }

    private void checkShown() {
        if (needCheckingShow && !shown && callback != null && isAttachedToWindow() && adView.isShown()) {
            shown = true;
            callback.onShow(adView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAttached();
        }
        post(new Runnable() {
            @Override
            public void run() {
                checkShown();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callback != null) {
            callback.onDetached();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (callback != null) {
            callback.onWindowFocusChanged(hasWindowFocus);
        }
        checkShown();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        checkShown();
    }
}
