package com.bytedance.sdk.openadsdk.component.reward.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elnorel.spycatsquad.TopLayoutCallback;

/**
 * Placeholder for the top bar in the screen's layout; the activity swaps in the real bar ({@link #delegate})
 * and keeps talking to it through this proxy.
 */
public class TopProxyLayout extends View implements TopLayoutCallback {
    public TopLayoutCallback delegate;

    public TopProxyLayout(Context context) {
        super(context);
    }

    public TopProxyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setShowSound(boolean show) {
        if (delegate != null) {
            delegate.setShowSound(show);
        }
    }

    @Override
    public void setShowCountDown(boolean show) {
        if (delegate != null) {
            delegate.setShowCountDown(show);
        }
    }

    @Override
    public void setShowSkip(boolean show) {
        if (delegate != null) {
            delegate.setShowSkip(show);
        }
    }

    @Override
    public void setShowDislike(boolean show) {
        if (delegate != null) {
            delegate.setShowDislike(show);
        }
    }

    @Override
    public void setSoundMute(boolean mute) {
        if (delegate != null) {
            delegate.setSoundMute(mute);
        }
    }

    @Override
    public void setCountDownText(CharSequence countdown, CharSequence skipText) {
        if (delegate != null) {
            delegate.setCountDownText(countdown, skipText);
        }
    }

    @Override
    public void setListener(Listener listener) {
        if (delegate != null) {
            delegate.setListener(listener);
        }
    }
}
