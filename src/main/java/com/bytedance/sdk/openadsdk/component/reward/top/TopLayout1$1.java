package com.bytedance.sdk.openadsdk.component.reward.top;

import android.view.View;

/** Sound button of {@link TopLayout1}. */
public final class TopLayout1$1 implements View.OnClickListener {
    private final TopLayout1 layout;

    public TopLayout1$1(TopLayout1 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.onSoundClick(view);
    }
}
