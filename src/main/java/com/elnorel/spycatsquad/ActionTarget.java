package com.elnorel.spycatsquad;

/** Where a click on the ad leads: kind of target, its URL and target name. */
public final class ActionTarget {
    public int kind;
    public String url;
    public String target;
}
