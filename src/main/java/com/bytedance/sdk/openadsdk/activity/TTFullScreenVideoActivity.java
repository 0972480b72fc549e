package com.bytedance.sdk.openadsdk.activity;

import com.elnorel.spycatsquad.AdViewBase;
import com.elnorel.spycatsquad.AdViewHolder;

/**
 * The full-screen video ad: as {@link TTRewardVideoActivity} (the base's screen, bridges and countdown), without a
 * reward; the skip button shows when the video is over.
 */
public class TTFullScreenVideoActivity extends VideoScreenActivity {

    @Override
    AdViewBase newPlayer() {
        return new AdViewHolder(this, this.playerFrame, this.adData);
    }

    /** 10002 full-screen video over. */
    @Override
    void sendMessageDelayedLocal(int code) {
        if (code == 10002 && this.topLayout != null) {
            this.topLayout.setShowSkip(true);
        }
    }

    @Override
    boolean rewarded() {
        return false;
    }
}
