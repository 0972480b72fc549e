package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.elnorel.spycatsquad.Telemetry;
import com.elnorel.spycatsquad.ViewListener;

/**
 * The feed video's "playing on mobile data" overlay: inflated lazily from {@link #ށ} into {@link #ނ};
 * a tap on it lets the video play on ({@link a#ހ}); hiding it while shown pauses the player ({@link a#֏}).
 */
public class e {
    public Context ֏;
    public ViewListener ؠ;
    public u58f ހ;
    public ViewStub ށ;
    public View ނ;
    private View overlay;

    /** Shows the overlay for the ad's video; false when there is nothing to show it in. */
    public boolean ֏(Telemetry video) {
        if (overlay == null && ށ != null && ށ.getParent() != null) {
            overlay = ށ.inflate();
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    if (ؠ != null) {
                        ؠ.onEvent(a.ހ);
                    }
                }
            });
        }
        if (overlay == null) {
            return false;
        }
        overlay.setVisibility(View.VISIBLE);
        if (ހ != null) {
            ހ.onBufferingStart();
        }
        return true;
    }

    /** Hides the overlay; when it was showing and {@code notify} is set the player is paused. */
    public void ֏(boolean notify) {
        boolean wasShowing = ֏();
        hide();
        if (wasShowing && notify && ؠ != null) {
            ؠ.onEvent(a.֏);
        }
    }

    public boolean ֏() {
        return overlay != null && overlay.getVisibility() == View.VISIBLE;
    }

    private void hide() {
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.GONE);
            if (ހ != null) {
                ހ.onBufferingEnd();
            }
        }
    }

    /** Overlay events for the player: pause, release, play on (mobile data accepted). */
    public enum a {
        ֏, ؠ, ހ
    }

    /** The video UI the overlay belongs to. */
    public interface u58f {
        void onPrepared();

        boolean isBuffering();

        void onBufferingStart();

        void onBufferingEnd();

        boolean isControllerActive();
    }
}
