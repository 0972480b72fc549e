package com.bytedance.sdk.openadsdk.component.reward.top;

import android.view.View;

/** Skip button of {@link TopLayoutDislike2}. */
public final class TopLayoutDislike2$3 implements View.OnClickListener {
    private final TopLayoutDislike2 layout;

    public TopLayoutDislike2$3(TopLayoutDislike2 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.onSkipClick(view);
    }
}
