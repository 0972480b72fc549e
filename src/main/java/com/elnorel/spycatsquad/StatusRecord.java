package com.elnorel.spycatsquad;

/** One image of an ad: URL, width (first) and height (second) in px. */
public final class StatusRecord {
    public String url;
    public int first;
    public int second;
}
