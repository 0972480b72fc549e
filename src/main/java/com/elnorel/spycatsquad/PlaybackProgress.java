package com.elnorel.spycatsquad;

/**
 * Current position and length of the video a web page asks about.
 */
public interface PlaybackProgress {
    int getPosition();

    int getDuration();
}
