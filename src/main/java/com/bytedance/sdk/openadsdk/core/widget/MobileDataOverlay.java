package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.elnorel.spycatsquad.Telemetry;
import com.elnorel.spycatsquad.ViewListener;

/**
 * The feed video's "playing on mobile data" overlay: inflated lazily from {@link #overlayStub} into {@link #rootView};
 * a tap on it lets the video play on ({@link a#ހ}); hiding it while shown pauses the player ({@link a#֏}).
 */
public class MobileDataOverlay {
    public Context context;
    public ViewListener listener;
    public VideoUi callback;
    public ViewStub overlayStub;
    public View rootView;
    private View overlay;

    /** Shows the overlay for the ad's video; false when there is nothing to show it in. */
    public boolean show(Telemetry video) {
        if (overlay == null && overlayStub != null && overlayStub.getParent() != null) {
            overlay = overlayStub.inflate();
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    if (listener != null) {
                        listener.onEvent(Event.ހ);
                    }
                }
            });
        }
        if (overlay == null) {
            return false;
        }
        overlay.setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onBufferingStart();
        }
        return true;
    }

    /** Hides the overlay; when it was showing and {@code notify} is set the player is paused. */
    public void dismiss(boolean notify) {
        boolean wasShowing = isShowing();
        hide();
        if (wasShowing && notify && listener != null) {
            listener.onEvent(Event.֏);
        }
    }

    public boolean isShowing() {
        return overlay != null && overlay.getVisibility() == View.VISIBLE;
    }

    private void hide() {
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.GONE);
            if (callback != null) {
                callback.onBufferingEnd();
            }
        }
    }

    /** Overlay events for the player: pause, release, play on (mobile data accepted). */
    public enum Event {
        ֏, ؠ, ހ
    }

    /** The video UI the overlay belongs to. */
    public interface VideoUi {
        void onPrepared();

        boolean isBuffering();

        void onBufferingStart();

        void onBufferingEnd();

        boolean isControllerActive();
    }
}
