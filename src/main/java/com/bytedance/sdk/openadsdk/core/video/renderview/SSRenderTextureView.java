package com.bytedance.sdk.openadsdk.core.video.renderview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import com.elnorel.spycatsquad.PlaybackListener;
import com.elnorel.spycatsquad.RenderView;

/** TextureView render target; forwards its texture events to the video UI. */
public class SSRenderTextureView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {
    private PlaybackListener listener;

    public SSRenderTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void setRenderCallback(PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public SurfaceHolder getHolder() {
        return null;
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
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (listener != null) {
            listener.onSurfaceTextureAvailable(texture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return listener == null || listener.onPlayerRelease();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
