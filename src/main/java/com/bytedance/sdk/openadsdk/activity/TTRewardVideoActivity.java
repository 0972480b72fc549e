package com.bytedance.sdk.openadsdk.activity;

import com.elnorel.spycatsquad.AdViewBase;
import com.elnorel.spycatsquad.TrackedAdView;

/**
 * The rewarded video ad: the base's screen, bridges, countdown and reward check; the ad, its listener and download
 * controller come from {@link com.elnorel.spycatsquad.RewardVideoLoader} (through
 * {@link com.elnorel.spycatsquad.PendingAdHolder}, or as JSON in the Intent when the SDK runs in several processes).
 */
public class TTRewardVideoActivity extends VideoScreenActivity {
    boolean rewarded;

    @Override
    AdViewBase newPlayer() {
        return new TrackedAdView(this, this.playerFrame, this.adData);
    }

    /** Countdown in the top bar and the base's reward check, from the player's progress. */
    @Override
    void onPlayerProgress(long position, long duration) {
        super.onPlayerProgress(position, duration);
        this.videoEndListener.perform();
    }

    /** 10000 reward earned, 10001 reward video over. */
    @Override
    void sendMessageDelayedLocal(int code) {
        if (!this.rewarded) {
            this.rewarded = true;
            notifyEvent(5);
            notifyEvent(6);
        }
        if (code == 10001 && this.topLayout != null) {
            this.topLayout.setShowSkip(true);
        }
    }

    @Override
    boolean rewarded() {
        return this.rewarded;
    }
}
