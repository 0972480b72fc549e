package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.c;

public interface DownloadStatusListener {
    void onStatusChanged(c task, boolean completed);

}
