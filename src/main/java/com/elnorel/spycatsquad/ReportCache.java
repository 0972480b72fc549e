package com.elnorel.spycatsquad;

/**
 * Remembers when the download storage was last cleaned (see StorageCleaner).
 */
public final class ReportCache {
    private static final ReportCache INSTANCE = new ReportCache();
    public volatile long lastTime;

    public static ReportCache getInstance() {
        return INSTANCE;
    }
}
