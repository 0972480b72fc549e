package com.bytedance.sdk.openadsdk.component.reward.top;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.TopLayoutCallback;

/** Top bar: countdown ({@link #֏}), sound button ({@link #ؠ}) and skip button ({@link #ހ}). */
public class TopLayout1 extends FrameLayout implements TopLayoutCallback {
    public TextView ֏;
    public ImageView ؠ;
    public TextView ހ;
    /** Reward video (else full-screen video), and the ad shown. */
    public boolean ށ;
    public AdRecord ނ;
    boolean muted;
    Listener listener;

    public TopLayout1(Context context) {
        super(context);
    }

    @Override
    public void setShowSound(boolean show) {
        if (ؠ != null) {
            ؠ.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setShowCountDown(boolean show) {
        if (֏ != null) {
            ֏.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setShowSkip(boolean show) {
        if (ހ != null) {
            ހ.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setShowDislike(boolean show) {
    }

    @Override
    public void setSoundMute(boolean mute) {
        muted = mute;
        if (ؠ != null) {
            ؠ.setSelected(mute);
        }
    }

    @Override
    public void ֏(CharSequence countdown, CharSequence skipText) {
        if (֏ != null) {
            ֏.setText(countdown);
        }
        if (ހ != null && skipText != null) {
            ހ.setText(skipText);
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
