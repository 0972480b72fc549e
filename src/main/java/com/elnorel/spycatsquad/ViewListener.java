package com.elnorel.spycatsquad;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.bytedance.sdk.openadsdk.core.widget.MobileDataOverlay;

public interface ViewListener extends BaseListener {
    void onEvent(MobileDataOverlay.Event event);

    /** Play button. */
    void togglePlayPause();

    void onSurfaceTextureAvailable(SurfaceTexture texture);

    void onSurfaceCreated(SurfaceHolder holder);

    void onSurfaceDestroyed();

    void onSurfaceReset();

    /** Close button. */
    void onWindowDetached();

    /** Back button. */
    void restoreFromFullScreen();

    /** Replay button. */
    void onConfigurationChanged();

    /** Full-screen button. */
    void toggleFullScreen();

    /** Seek bar moved to {@code progress}. */
    void seekTo(int progress);

    /** Seek bar touched. */
    void onDetach();

    /** Seek bar released at {@code progress}. */
    void onStateChanged(int progress);

    /** Controls shown or hidden. */
    void onAutoPlayRequested(boolean visible);
}
