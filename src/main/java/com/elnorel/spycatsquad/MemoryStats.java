package com.elnorel.spycatsquad;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Debug;

public final class MemoryStats {
    static final MemoryStatsBase impl;

    static class MemoryStatsBase {
        private MemoryStatsBase() {
        }

        public int getPrivateClean(Debug.MemoryInfo memoryInfo) {
            return -1;
        }

        public int getSharedClean(Debug.MemoryInfo memoryInfo) {
            return -1;
        }

        public int getSwappablePss(Debug.MemoryInfo memoryInfo) {
            return -1;
        }
    }

    @TargetApi(19)
    static final class ModernMemoryStats extends MemoryStatsBase {
        private ModernMemoryStats() {
            super();
        }

        @Override
        public final int getPrivateClean(Debug.MemoryInfo memoryInfo) {
            return memoryInfo.getTotalPrivateClean();
        }

        @Override
        public final int getSharedClean(Debug.MemoryInfo memoryInfo) {
            return memoryInfo.getTotalSharedClean();
        }

        @Override
        public final int getSwappablePss(Debug.MemoryInfo memoryInfo) {
            return memoryInfo.getTotalSwappablePss();
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 19) {
            impl = new ModernMemoryStats();
        } else {
            impl = new MemoryStatsBase();
        }
    }

    public static int getPrivateClean(Debug.MemoryInfo memoryInfo) {
        return impl.getPrivateClean(memoryInfo);
    }

    public static int getSharedClean(Debug.MemoryInfo memoryInfo) {
        return impl.getSharedClean(memoryInfo);
    }

    public static int getSwappablePss(Debug.MemoryInfo memoryInfo) {
        return impl.getSwappablePss(memoryInfo);
    }
}
