package com.elnorel.spycatsquad;

import android.content.Context;
import android.util.SparseLongArray;

/**
 * Shows the install screen of a finished download, once per download within a short window.
 */
public final class DelayedShowManager {
    private static final long MIN_INTERVAL_MS = 1000;
    private final SparseLongArray lastShown = new SparseLongArray();

    public static final class InstanceHolder {
        private static final DelayedShowManager INSTANCE = new DelayedShowManager();

        public static DelayedShowManager getInstance() {
            return INSTANCE;
        }
    }

    public synchronized int showNow(Context context, int downloadId, boolean isRetry) {
        long now = System.currentTimeMillis();
        long last = lastShown.get(downloadId, 0L);
        if (last != 0 && now - last < MIN_INTERVAL_MS) {
            return 2;
        }
        lastShown.put(downloadId, now);
        return ApkInstallUtils.openOrInstall(context, downloadId, isRetry);
    }
}
