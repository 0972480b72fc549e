package com.bytedance.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A short message over the reward video (after a dislike); hides itself after two seconds. */
public class RewardDislikeToast extends FrameLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView text;

    public RewardDislikeToast(Context context) {
        super(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xCC000000);
        text.setPadding(30, 20, 30, 20);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void show(String message) {
        text.setText(message);
        setVisibility(VISIBLE);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 2000L);
    }

    public void hide() {
        handler.removeCallbacksAndMessages(null);
        setVisibility(GONE);
    }
}
