package com.elnorel.spycatsquad;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/** Surface events of a {@link RenderView}, as the video UI receives them. */
public interface PlaybackListener {
    void onSurfaceTextureAvailable(SurfaceTexture texture);

    /** The texture is gone; returns true when the texture may be released. */
    boolean onPlayerRelease();

    void onSurfaceCreated(SurfaceHolder holder);

    void onSurfaceDestroyed(SurfaceHolder holder);

    void onSurfaceLost(SurfaceHolder holder);
}
