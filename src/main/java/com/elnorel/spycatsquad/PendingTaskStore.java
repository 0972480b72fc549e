package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.List;

/** Takes over downloads cut off by a process death: those of the listed mime types are handed back. */
public interface PendingTaskStore {
    List<String> getTags();

    void processTasks(List<DownloadInfo> tasks);
}
