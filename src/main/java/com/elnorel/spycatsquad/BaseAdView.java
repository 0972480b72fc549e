package com.elnorel.spycatsquad;

import android.app.Activity;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Common base of the express ad views. Subclasses implement one of two method sets (inline views:
 * setInteractionListener/setDislike/onDestroy/onResume; dialog views: setAdListener/setRenderListener/
 * setDislikeListener/destroy/pause); each default here hands over to the other set.
 */
public abstract class BaseAdView implements ExpressAd {
    protected final AtomicBoolean shownFlag = new AtomicBoolean(false);
    protected final AtomicBoolean impressionRecorded = new AtomicBoolean(false);

    @Override
    public abstract View getView();

    @Override
    public abstract int getAdType();

    @Override
    public void setInteractionListener(ExpressAd.ExpressAdListener listener) {
        setAdListener(listener);
    }

    public void setInteractionListener(ExpressAd.ExpressAdRenderListener listener) {
        setRenderListener(listener);
    }

    public void setAdListener(ExpressAd.ExpressAdListener listener) {
        setInteractionListener(listener);
    }

    public void setRenderListener(ExpressAd.ExpressAdRenderListener listener) {
        setInteractionListener(listener);
    }

    @Override
    public void setDislike(Activity activity, DislikeCallback callback) {
        setDislikeListener(activity, callback);
    }

    public void setDislikeListener(Activity activity, DislikeCallback callback) {
        setDislike(activity, callback);
    }

    /** Inline ads are shown by adding {@link #getView()} to a container: nothing to do here. */
    @Override
    public void show(Activity activity) {
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    public void destroy() {
        onDestroy();
    }

    public void onResume() {
        pause();
    }

    public void pause() {
        onResume();
    }
}
