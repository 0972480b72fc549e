package com.bytedance.tea.crash;

/**
 * Kinds of crash report; {@link #j} is the name a report and its log line carry.
 */
public enum CrashType {
    ֏("launch"),
    ؠ("java"),
    ށ("anr"),
    ބ("native");

    public final String j;

    CrashType(String name) {
        this.j = name;
    }
}
