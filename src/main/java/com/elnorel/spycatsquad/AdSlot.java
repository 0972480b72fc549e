package com.elnorel.spycatsquad;

/** App or video information attached to an ad. */
public final class AdSlot {
    public String id;
    public String label;
    public int kind;
    public int width;
    public int height;
    public int flags;
    public int priority;
    public String link;
    public String code;
    public String key;
    /** Video: play count shown on the card, cover and video URLs, duration (s). */
    public int playCount;
    public String coverUrl;
    public String videoUrl;
    public int duration;
    /** App: package to launch when installed, and the largest download (bytes) allowed without asking. */
    public String deepLinkUrl;
    public long sizeLimit;
}
