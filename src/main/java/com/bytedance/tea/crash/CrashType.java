package com.bytedance.tea.crash;

/**
 * Kinds of crash report; {@link #reportName} is the name a report and its log line carry.
 */
public enum CrashType {
    LAUNCH("launch"),
    JAVA("java"),
    ANR("anr"),
    NATIVE("native");

    public final String reportName;

    CrashType(String name) {
        this.reportName = name;
    }
}
