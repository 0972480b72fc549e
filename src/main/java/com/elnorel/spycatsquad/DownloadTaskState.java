package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

public abstract class DownloadTaskState {
    public int taskId;

    public long downloadedBytes;

    protected long startTime;

    public boolean completed;

    protected int status;

    protected int retryCount;

    protected String fileName;

    public long totalBytes;

    public abstract void onStateChanged(final BaseException error, final boolean notifyNow);

    public void updateFrom(final DownloadInfo info) {
        if (info == null) {
            return;
        }
        this.taskId = info.getId();
        this.fileName = info.getTitle();
    }

    public DownloadTaskState(final int taskId, final String fileName) {
        this.status = 0;
        this.taskId = taskId;
        this.fileName = fileName;
    }

    public final synchronized void incrementRetryCount() {
        ++this.retryCount;
    }

    public final void setStatus(final int status, final BaseException error, final boolean notifyNow, final boolean force) {
        if (!force) {
            if (this.status == status) {
                return;
            }
        }
        this.status = status;
        this.onStateChanged(error, notifyNow);
    }

    public final void setProgress(final long downloadedBytes, final long totalBytes) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.status = 4;
        this.onStateChanged(null, false);
    }
}
