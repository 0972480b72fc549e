package com.elnorel.spycatsquad;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The video engine of the ad players, on the platform {@link MediaPlayer}. It reports to the owner's
 * handler: 108 duration, 109 position (obj Long), 302 completion, 303 error (arg1 what, arg2 extra),
 * 304 info (arg1 what), 305 prepared, 306 seek complete, 308 source failed, 311 video size, 314 load start.
 */
public final class TrackSelector implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener {
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, COMPLETED = 5,
            ERROR = 6, RELEASED = 7;

    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private VideoRequest request;
    private Surface surface;
    private int state = IDLE;
    private boolean playWhenReady;
    private long pendingSeek;
    /** The position last reported while playing, for a retry after an error. */
    private long lastPosition;
    private boolean muted;
    /** Buffered position (ms), played time (ms) and the time playback last (re)started. */
    public long bufferedPosition;
    public long playedTime;
    public long lastStartTime;

    public TrackSelector(Handler handler) {
        this.handler = handler;
    }

    private void post(int what, int arg1, int arg2, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }

    public void load(VideoRequest request) {
        this.request = request;
        lastPosition = 0L;
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        post(314, 0, 0, Boolean.TRUE);
        try {
            mediaPlayer.setDataSource(request.url);
            state = PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            state = ERROR;
            post(308, 0, 0, null);
        }
    }

    /** Plays (or holds) from {@code position} ms, with or without sound; applied once prepared. */
    public void setPlayWhenReady(boolean play, long position, boolean sound) {
        playWhenReady = play;
        pendingSeek = position;
        setMuted(!sound);
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED) {
            apply();
        }
    }

    private void apply() {
        if (pendingSeek > 0) {
            mediaPlayer.seekTo((int) pendingSeek);
            pendingSeek = 0;
        }
        if (playWhenReady) {
            mediaPlayer.start();
            state = STARTED;
            lastStartTime = System.currentTimeMillis();
        } else if (state == STARTED) {
            pause();
        }
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        surface = holder.getSurface();
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && state >= PREPARED && state <= COMPLETED) {
            mediaPlayer.seekTo((int) position);
        } else {
            pendingSeek = position;
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void pause() {
        playWhenReady = false;
        if (mediaPlayer != null && state == STARTED) {
            mediaPlayer.pause();
            state = PAUSED;
            countPlayedTime();
        }
    }

    private void countPlayedTime() {
        if (lastStartTime > 0) {
            playedTime += System.currentTimeMillis() - lastStartTime;
            lastStartTime = 0;
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            countPlayedTime();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void release() {
        releasePlayer();
        state = RELEASED;
    }

    /** Loads the last request again (after an error). */
    public void retry() {
        if (request != null) {
            long position = state == ERROR ? lastPosition : getPosition();
            load(request);
            pendingSeek = position;
            lastPosition = position;
        }
    }

    /** Reports the duration again. */
    public void refresh() {
        if (mediaPlayer != null && state >= PREPARED && state <= COMPLETED) {
            post(108, 0, 0, (long) mediaPlayer.getDuration());
        }
    }

    /** Reports the playing position (called every 200 ms while playing). */
    public void tick() {
        if (mediaPlayer != null && state == STARTED) {
            lastPosition = getPosition();
            post(109, 0, 0, lastPosition);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public long getPosition() {
        if (mediaPlayer != null && state >= PREPARED && state <= COMPLETED) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0L;
    }

    public boolean isReady() {
        return state >= PREPARED && state <= COMPLETED;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    public boolean hasError() {
        return state == ERROR;
    }

    /** Playing or about to play. */
    public boolean isActive() {
        return state == STARTED || (state == PREPARING && playWhenReady);
    }

    public boolean isPrepared() {
        return state == PREPARED || state == STARTED || state == PAUSED;
    }

    public boolean isPaused() {
        return state == PAUSED;
    }

    public boolean isIdle() {
        return state == IDLE || state == COMPLETED || state == RELEASED;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = PREPARED;
        setMuted(muted);
        post(305, 0, 0, null);
        post(108, 0, 0, (long) mp.getDuration());
        apply();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = COMPLETED;
        countPlayedTime();
        post(302, 0, 0, null);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = ERROR;
        countPlayedTime();
        post(303, what, extra, null);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        post(304, what, extra, null);
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        post(306, 0, 0, null);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        post(311, width, height, null);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (state >= PREPARED && state <= COMPLETED) {
            bufferedPosition = (long) mp.getDuration() * percent / 100;
        }
    }
}
