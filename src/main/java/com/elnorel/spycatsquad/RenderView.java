package com.elnorel.spycatsquad;

import android.view.SurfaceHolder;
import android.view.View;

/** The view a video renders into: a SurfaceView or a TextureView. */
public interface RenderView {
    void setRenderCallback(PlaybackListener listener);

    /** The surface holder of a SurfaceView, null for a TextureView. */
    SurfaceHolder getHolder();

    View getView();

    void setVisibility(int visibility);

    void setVideoSize(int width, int height);
}
