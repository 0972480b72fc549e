package com.elnorel.spycatsquad;

import android.content.Context;

/**
 * The app's state when a report is made: whether it was in the foreground.
 */
public final class DownloadProgressTracker {
    public final int status;

    public DownloadProgressTracker(Context context) {
        this.status = ProcessInfoUtils.isForeground(context) ? 1 : 0;
    }
}
