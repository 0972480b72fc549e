package com.elnorel.spycatsquad;

/** The tag the SDK's log lines carry ({@link Logger3}). */
public final class LogTag {
    public static final String TAG = "SpyCatSquad";

    private LogTag() {
    }
}
