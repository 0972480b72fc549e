package com.elnorel.spycatsquad;

import android.app.ActivityManager;

public final class MemoryHelper {
    public static long getTotalMemoryInfo(ActivityManager.MemoryInfo info) {
        return info == null ? 0 : info.totalMem;
    }
}
