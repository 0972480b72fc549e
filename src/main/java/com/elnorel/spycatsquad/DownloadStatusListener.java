package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

public interface DownloadStatusListener {
    void onStatusChanged(DownloadInfo task, boolean completed);

}
