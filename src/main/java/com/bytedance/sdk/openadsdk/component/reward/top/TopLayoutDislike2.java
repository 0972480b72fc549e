package com.bytedance.sdk.openadsdk.component.reward.top;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.TopLayoutCallback;

/**
 * Top bar with a dislike button ({@link #֏}), sound button ({@link #ؠ}) and a countdown that turns
 * into the skip button ({@link #ހ}).
 */
public class TopLayoutDislike2 extends FrameLayout implements TopLayoutCallback {
    public View ֏;
    public ImageView ؠ;
    public TextView ހ;
    public boolean ށ;
    public AdRecord ނ;
    boolean muted;
    Listener listener;

    public TopLayoutDislike2(Context context) {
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
        if (ހ != null) {
            ހ.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setShowSkip(boolean show) {
        if (ހ != null) {
            ހ.setEnabled(show);
            ހ.setClickable(show);
        }
    }

    @Override
    public void setShowDislike(boolean show) {
        if (֏ != null) {
            ֏.setVisibility(show ? VISIBLE : GONE);
        }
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
        if (ހ != null) {
            ހ.setText(skipText != null ? skipText : countdown);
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
        if (listener != null && ހ != null && ހ.isEnabled()) {
            listener.onSkip(view);
        }
    }
}
