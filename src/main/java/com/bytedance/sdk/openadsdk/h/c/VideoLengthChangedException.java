package com.bytedance.sdk.openadsdk.h.c;

/** A source host's video length differs from the cached one. */
public final class VideoLengthChangedException extends Exception {
    public VideoLengthChangedException(String message) {
        super(message);
    }
}
