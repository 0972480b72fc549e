package com.bytedance.tea.crash;

/**
 * Kinds of crash report; {@link #j} is the name a report and its log line carry.
 */
public enum c {
    ֏("launch"),
    ؠ("java"),
    ށ("anr"),
    ބ("native");

    public final String j;

    c(String name) {
        this.j = name;
    }
}
