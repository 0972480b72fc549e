package com.bytedance.sdk.openadsdk.component.reward.top;

import android.view.View;

/** Dislike button of {@link TopLayoutDislike2}. */
public final class TopLayoutDislike2$1 implements View.OnClickListener {
    private final TopLayoutDislike2 layout;

    public TopLayoutDislike2$1(TopLayoutDislike2 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.onDislikeClick(view);
    }
}
