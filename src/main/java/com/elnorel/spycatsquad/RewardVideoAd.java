package com.elnorel.spycatsquad;

import android.app.Activity;

/**
 * A loaded rewarded video ad as the app sees it.
 */
public interface RewardVideoAd {

    /** Shows the ad's activity; must be called on the main thread. */
    void show(Activity activity);

    void setListener(RewardVideoAdListener listener);

    void setEventReporter(AppDownloadListener reporter);

    interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify();

        /** The reward: whether it was granted, its amount and name. */
        void onEvent(boolean verified, int amount, String name);

        void onAdError();
    }
}
