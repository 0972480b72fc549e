package com.bytedance.sdk.openadsdk.core.video.renderview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.elnorel.spycatsquad.PlaybackListener;
import com.elnorel.spycatsquad.RenderView;
import com.elnorel.spycatsquad.WeakSurfaceCallback;

/** SurfaceView render target; forwards its surface events to the video UI. */
public class SSRenderSurfaceView extends SurfaceView implements RenderView, SurfaceHolder.Callback {
    private PlaybackListener listener;

    public SSRenderSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(new WeakSurfaceCallback(this));
    }

    @Override
    public void setRenderCallback(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int width, int height) {
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (listener != null) {
            listener.onSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (listener != null) {
            listener.onSurfaceDestroyed(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (listener != null) {
            listener.onSurfaceLost(holder);
        }
    }
}
