package com.bytedance.sdk.openadsdk.activity;

import com.bytedance.sdk.openadsdk.component.reward.view.RewardDislikeDialog;
import com.elnorel.spycatsquad.ConfigEntry;

final class TTBaseVideoActivityDislikeListener implements RewardDislikeDialog.Listener {

    final TTBaseVideoActivity activity;

    TTBaseVideoActivityDislikeListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow() {
        activity.backgrounded.set(true);
        if (activity.isPlayerPlaying())
            activity.player.pause();
    }

    @Override
    public final void onFilterSelected(ConfigEntry filter) {
        if (!activity.toastOnly.get() && filter != null && !filter.hasChildren()) {
            activity.toastOnly.set(true);
            activity.showDislikeToast();
        }
    }

    @Override
    public final void onDismiss() {
        activity.backgrounded.set(false);
        if (activity.isPlayerPaused())
            activity.player.togglePlayPause();
    }
}
