package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.c;

/**
 * 下载事件监听器
 */
public interface DownloadEventListener {
    void onEvent(int event, c task, String label, String value);

    String getName();

    boolean isEnabled(boolean flag);
}
