package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.c;

public interface DownloadCallback2 {
    void onProgressUpdate(int progress, int max);

    void onMessage(int status, String message);

    void onTaskComplete(c info);

    void onResult(String result);

    boolean onFinish();

    boolean isCanceled();
}
