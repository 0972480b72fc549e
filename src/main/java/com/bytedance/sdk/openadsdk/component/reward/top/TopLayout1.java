package com.bytedance.sdk.openadsdk.component.reward.top;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.TopLayoutCallback;

/** Top bar: countdown ({@link #countDownText}), sound button ({@link #soundButton}) and skip button ({@link #skipButton}). */
public class TopLayout1 extends FrameLayout implements TopLayoutCallback {
    public TextView countDownText;
    public ImageView soundButton;
    public TextView skipButton;
    /** Reward video (else full-screen video), and the ad shown. */
    public boolean rewardVideo;
    public AdRecord ad;
    boolean muted;
    Listener listener;

    public TopLayout1(Context context) {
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
        if (countDownText != null) {
            countDownText.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setShowSkip(boolean show) {
        if (skipButton != null) {
            skipButton.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setShowDislike(boolean show) {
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
        if (countDownText != null) {
            countDownText.setText(countdown);
        }
        if (skipButton != null && skipText != null) {
            skipButton.setText(skipText);
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    void onSoundClick(View view) {
        setSoundMute(!muted);
        if (listener != null) {
            listener.onMute(view);
        }
    }

    void onSkipClick(View view) {
        if (listener != null) {
            listener.onSkip(view);
        }
    }
}
