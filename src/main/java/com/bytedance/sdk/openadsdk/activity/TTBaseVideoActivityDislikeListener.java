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
        activity.dislikeVisible.set(true);
        if (activity.isPlaying())
            activity.videoController.pause();
    }

    @Override
    public final void onFilterSelected(ConfigEntry filter) {
        if (!activity.dislikeHandled.get() && filter != null && !filter.hasChildren()) {
            activity.dislikeHandled.set(true);
            TTBaseVideoActivity.finishAfterDislike(activity);
        }
    }

    @Override
    public final void onDismiss() {
        activity.dislikeVisible.set(false);
        if (activity.isPaused())
            activity.videoController.resume();
    }
}
