package com.elnorel.spycatsquad;

/** Counters the ad server sends with an ad. */
public final class AdMetrics {
    public int impressions;
    public int clicks;
    public int views;
    public int completions;
    public int errors;
    public long latency;
    /** Which parts of the reward video screen route a click to the ad. */
    public boolean buttonClickable;
    public boolean bodyClickable;
    public boolean frameClickable;
    public boolean startFrameClickable;
    public boolean endFrameClickable;
    public boolean tailFrameClickable;
}
