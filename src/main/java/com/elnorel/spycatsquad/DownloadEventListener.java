package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

/**
 * 下载事件监听器
 */
public interface DownloadEventListener {
    void onEvent(int event, DownloadInfo task, String label, String value);

    String getName();

    boolean isEnabled(boolean flag);
}
