package com.elnorel.spycatsquad;

import android.view.MotionEvent;
import android.view.View;

/**
 * Taps on the feed video bring up its controls, which hide again after a while ({@link NativeVideoControlView}).
 */
public final class VideoProgressHelper {
    private final VideoPlayerView videoView;
    public boolean enabled;

    public VideoProgressHelper(VideoPlayerView videoView) {
        this.videoView = videoView;
    }

    public void bind(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!enabled) {
                    return false;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
                    videoView.showControls(true);
                    videoView.onCompletion();
                }
                return false;
            }
        });
    }
}
