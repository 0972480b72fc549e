package com.elnorel.spycatsquad;

import java.util.Map;

/**
 * A video player controller ({@link AdViewBase}) as the reward activity and the video UI drive it.
 */
public interface PlayerCallbacks {
    void setCurrentTime(long position);

    void setExtraInfo(Map<String, Object> info);

    void setFullScreenListener(BooleanCallback callback);

    void setBufferListener(BufferListener listener);

    void setSizeListener(SizeListener listener);

    void setAutoPlay(boolean enabled);

    boolean setDataSource(String url, int width, int height, long position, boolean mute);

    void setMinBuffer(long offset);

    void setLooping(boolean value);

    void setMaxBuffer(long value);

    void setMuted(boolean value);

    void setFullscreen(boolean value);

    void setAutoRetry(boolean value);

    void setDebug(boolean value);

    TrackSelector getTrackSelector();

    /** The player's video UI ({@link VideoPlayerView}). */
    com.bytedance.sdk.openadsdk.core.video.nativevideo.FeedVideoUi getLoadControl();

    long getCurrentPosition();

    boolean isPlaying();

    long getDuration();

    long getBufferedPosition();

    long getTotalBytes();

    long getBitrate();

    boolean isLive();

    boolean isSeekable();

    int getErrorCode();

    void pause();

    void stop();

    void release();

    void reset();

    void prepare();

    void togglePlayPause();

    /** Playback state for the ad's listener: start/end of playback, stalls and progress. */
    interface BufferListener {
        void onBufferStart();

        void onBufferEnd();

        void onBufferError();

        void onProgress(long position, long duration);
    }

    interface SizeListener {
    }
}
