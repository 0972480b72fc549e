package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.c;

public interface DownloadCallback2 {
    void onResult(int progress, int max);

    void notifyInstalled(int status, String message);

    void onCancelled(c info);

    void onResult(String result);

    boolean shouldIntercept();

    boolean isCanceled();
}
