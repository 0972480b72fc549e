package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.i.h;

public final class RetryPolicy implements StatusListener2 {

    @Override
    public final int apply(int count, h downloadStatus) {
        if (downloadStatus.ordinal() <= h.ؠ.ordinal()) {
            return 1;
        }
        if (downloadStatus != h.ހ) {
            return count;
        }
        return count - 1;
    }
}
