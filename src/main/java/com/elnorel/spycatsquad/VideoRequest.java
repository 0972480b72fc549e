package com.elnorel.spycatsquad;

/** What {@link TrackSelector} is to play: source URL or path, expected duration, slot code, source type. */
public final class VideoRequest {
    public String url;
    public long duration;
    public String eventCode;
    public int type;
}
