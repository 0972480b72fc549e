package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

public interface DownloadCallback2 {
    void onResult(int progress, int max);

    void notifyInstalled(int status, String message);

    void onCancelled(DownloadInfo info);

    void onResult(String result);

    boolean shouldIntercept();

    boolean isCanceled();
}
