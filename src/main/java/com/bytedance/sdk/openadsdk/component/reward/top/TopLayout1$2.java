package com.bytedance.sdk.openadsdk.component.reward.top;

import android.view.View;

/** Skip button of {@link TopLayout1}. */
public final class TopLayout1$2 implements View.OnClickListener {
    private final TopLayout1 layout;

    public TopLayout1$2(TopLayout1 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.onSkipClick(view);
    }
}
