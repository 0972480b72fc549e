package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

/**
 * Progress of an ad's download as shown to its listeners.
 */
public final class TaskInfo {
    public long id;
    public long totalBytes;
    public long downloadedBytes;
    public String fileName;
    public int status;

    public TaskInfo() {
    }

    public void fill(DownloadInfo info) {
        if (info == null) {
            return;
        }
        this.id = info.getId();
        this.totalBytes = info.totalBytes;
        this.downloadedBytes = info.getCurBytes();
        this.fileName = info.fileName;
        this.status = info.getStatus();
    }
}
