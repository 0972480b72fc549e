package com.bytedance.sdk.openadsdk.component.reward.top;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.TopLayoutCallback;

/**
 * Top bar with a dislike button ({@link #dislikeButton}), sound button ({@link #soundButton}) and a countdown that turns
 * into the skip button ({@link #skipButton}).
 */
public class TopLayoutDislike2 extends FrameLayout implements TopLayoutCallback {
    public View dislikeButton;
    public ImageView soundButton;
    public TextView skipButton;
    public boolean rewardVideo;
    public AdRecord ad;
    boolean muted;
    Listener listener;

    public TopLayoutDislike2(Context context) {
        super(context);
    }

    @Override
    public void setShowSound(boolean show) {
        if (soundButton != null) {
            soundButton.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setShowCountDown(boolean show) {
        if (skipButton != null) {
            skipButton.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setShowSkip(boolean show) {
        if (skipButton != null) {
            skipButton.setEnabled(show);
            skipButton.setClickable(show);
        }
    }

    @Override
    public void setShowDislike(boolean show) {
        if (dislikeButton != null) {
            dislikeButton.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setSoundMute(boolean mute) {
        muted = mute;
        if (soundButton != null) {
            soundButton.setSelected(mute);
        }
    }

    @Override
    public void setCountDownText(CharSequence countdown, CharSequence skipText) {
        if (skipButton != null) {
            skipButton.setText(skipText != null ? skipText : countdown);
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    void onDislikeClick(View view) {
        if (listener != null) {
            listener.onDislike(view);
        }
    }

    void onSoundClick(View view) {
        setSoundMute(!muted);
        if (listener != null) {
            listener.onMute(view);
        }
    }

    void onSkipClick(View view) {
        if (listener != null && skipButton != null && skipButton.isEnabled()) {
            listener.onSkip(view);
        }
    }
}
