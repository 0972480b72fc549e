package com.bytedance.sdk.openadsdk.component.reward.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elnorel.spycatsquad.TopLayoutCallback;

/**
 * Placeholder for the top bar in the screen's layout; the activity swaps in the real bar ({@link #֏})
 * and keeps talking to it through this proxy.
 */
public class TopProxyLayout extends View implements TopLayoutCallback {
    public TopLayoutCallback ֏;

    public TopProxyLayout(Context context) {
        super(context);
    }

    public TopProxyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setShowSound(boolean show) {
        if (֏ != null) {
            ֏.setShowSound(show);
        }
    }

    @Override
    public void setShowCountDown(boolean show) {
        if (֏ != null) {
            ֏.setShowCountDown(show);
        }
    }

    @Override
    public void setShowSkip(boolean show) {
        if (֏ != null) {
            ֏.setShowSkip(show);
        }
    }

    @Override
    public void setShowDislike(boolean show) {
        if (֏ != null) {
            ֏.setShowDislike(show);
        }
    }

    @Override
    public void setSoundMute(boolean mute) {
        if (֏ != null) {
            ֏.setSoundMute(mute);
        }
    }

    @Override
    public void ֏(CharSequence countdown, CharSequence skipText) {
        if (֏ != null) {
            ֏.֏(countdown, skipText);
        }
    }

    @Override
    public void setListener(Listener listener) {
        if (֏ != null) {
            ֏.setListener(listener);
        }
    }
}
