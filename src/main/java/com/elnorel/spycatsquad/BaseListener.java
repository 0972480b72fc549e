package com.elnorel.spycatsquad;

/** Told when the user taps the end-card cover of a feed video. */
public interface BaseListener {
    void onCoverClick();
}
