package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

public interface DownloadLifecycleListener {

    void onPrepare(DownloadInfo downloadInfo);

    void onStart(DownloadInfo downloadInfo);

    void onStartError(DownloadInfo downloadInfo, BaseException baseException);

    void onPause(DownloadInfo downloadInfo);

    void onPauseError(DownloadInfo downloadInfo, BaseException baseException);

    void onResume(DownloadInfo downloadInfo);

    void onResumeError(DownloadInfo downloadInfo, BaseException baseException);

    void onCancel(DownloadInfo downloadInfo);

    void onProgress(DownloadInfo downloadInfo);

    void onSuccess(DownloadInfo downloadInfo);

    void onFailed(DownloadInfo downloadInfo);

    void onFailed(DownloadInfo downloadInfo, BaseException baseException);

    void onRetry(DownloadInfo downloadInfo);
}
