package com.elnorel.spycatsquad;

import android.view.View;

/**
 * The top bar of the reward/full-screen video screen: countdown, skip, sound and dislike buttons.
 */
public interface TopLayoutCallback {
    void setShowSound(boolean show);

    void setShowCountDown(boolean show);

    void setShowSkip(boolean show);

    void setShowDislike(boolean show);

    void setSoundMute(boolean mute);

    /** Shows the countdown text and, when not null, the skip button's text. */
    void setCountDownText(CharSequence countdown, CharSequence skipText);

    void setListener(Listener listener);

    /** What the user did on the top bar. */
    interface Listener {
        void onSkip(View view);

        void onMute(View view);

        void onDislike(View view);
    }
}
