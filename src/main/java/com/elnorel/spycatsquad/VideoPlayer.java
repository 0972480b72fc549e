package com.elnorel.spycatsquad;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

public interface VideoPlayer {

    void setVolume(float leftVolume, float rightVolume) ;
    void seekTo(long position) ;

    @Deprecated
    void setDataSource(Context context) ;
    void setSurface(Surface surface) ;
    void setDisplay(SurfaceHolder sh) ;


    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) ;
    void setOnPreparedListener(OnPreparedListener listener) ;
    void setOnInfoListener(OnInfoListener listener) ;
    void setOnErrorListener(OnErrorListener listener) ;
     void setOnSeekCompleteListener(OnSeekCompleteListener listener) ;
    void setOnCompletionListener(OnCompletionListener listener) ;


    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) ;

    void setDataSource(FileDescriptor fd) throws IOException;
    void setDataSource(String path) throws IOException;
    void setLooping(boolean looping) ;

    void prepareAsync() ;

    void prepare() ;
    void start() ;
    void pause() ;
    long getCurrentPosition() ;
    long getDuration() ;
    void release() ;
    void reset() ;

    // Callbacks for notifying about video player state changes
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(VideoPlayer mp, int percent);
    }

     public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

     public interface OnErrorListener {
        boolean onError(VideoPlayer mp, int what, int extra);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

     public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

}
