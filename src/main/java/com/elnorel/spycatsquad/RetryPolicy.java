package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.i.NetworkQuality;

public final class RetryPolicy implements ChunkCountAdjuster {

    @Override
    public final int apply(int count, NetworkQuality downloadStatus) {
        if (downloadStatus.ordinal() <= NetworkQuality.POOR.ordinal()) {
            return 1;
        }
        if (downloadStatus != NetworkQuality.MODERATE) {
            return count;
        }
        return count - 1;
    }
}
