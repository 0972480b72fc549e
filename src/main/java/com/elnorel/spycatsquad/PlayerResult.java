package com.elnorel.spycatsquad;

/**
 * What a web template reports when it finished rendering: success, the video time, its bounds, an error.
 */
public final class PlayerResult {
    public boolean success;
    public double currentTime;
    public double duration;
    public double top;
    public double bottom;
    public double left;
    public double right;
    public String message;
    public int code;
}
