package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.g.c;

public interface DownloadStatusListener3 {

    void onPrepare(c downloadInfo);

    void onStart(c downloadInfo);

    void onStartError(c downloadInfo, a baseException);

    void onPause(c downloadInfo);

    void onPauseError(c downloadInfo, a baseException);

    void onResume(c downloadInfo);

    void onResumeError(c downloadInfo, a baseException);

    void onCancel(c downloadInfo);

    void onProgress(c downloadInfo);

    void onSuccess(c downloadInfo);

    void onFailed(c downloadInfo);

    void onFailed(c downloadInfo, a baseException);

    void onRetry(c downloadInfo);
}
