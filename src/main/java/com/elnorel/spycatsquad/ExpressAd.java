package com.elnorel.spycatsquad;

import android.app.Activity;
import android.view.View;

/**
 * An express (template-rendered) ad as the app and the click router see it.
 */
public interface ExpressAd {

    /** Playback stats of the ad's video, handed to the video landing page; null for ads without video. */
    default UsageStats getUsageStats() {
        return null;
    }

    /** The ad's view: add it to a container to show the ad (it renders once attached to a window). */
    View getView();

    int getAdType();

    /** Show and close callbacks. */
    void setInteractionListener(ExpressAdListener listener);

    /** Dislike choices made on the ad; choosing a filter word also closes the ad. */
    void setDislike(Activity activity, DislikeCallback callback);

    /** Shows the ad in its own window (interstitials); inline ads are shown through {@link #getView()}. */
    void show(Activity activity);

    void onDestroy();

    interface ExpressAdListener extends ExpressAdRenderListener {
        void onAdDismiss();
    }

    interface ExpressAdRenderListener {
        void onAdShow(View view, int type);
    }
}
