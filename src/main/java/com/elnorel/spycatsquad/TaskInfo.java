package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.c;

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

    public void fill(c info) {
        if (info == null) {
            return;
        }
        this.id = info.ނ();
        this.totalBytes = info.ޣ;
        this.downloadedBytes = info.ގ();
        this.fileName = info.ؠ;
        this.status = info.ކ();
    }
}
