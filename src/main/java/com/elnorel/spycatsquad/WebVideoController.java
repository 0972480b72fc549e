package com.elnorel.spycatsquad;

/**
 * The video that a web ad page controls through {@link WebAdBridge}: mute, volume, skip, position.
 */
public interface WebVideoController {
    void setMuted(boolean muted);

    void setVolume(int volume);

    void skip();

    long getPlaybackPositionMs();

    int getVideoVolume();
}
