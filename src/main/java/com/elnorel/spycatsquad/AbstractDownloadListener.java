package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

/**
 * Download listener that ignores every event; subclasses override the ones they need.
 */
public abstract class AbstractDownloadListener implements DownloadLifecycleListener {

    public void onDelete(DownloadInfo downloadInfo) {
    }

    @Override
    public void onPrepare(DownloadInfo downloadInfo) {
    }

    @Override
    public void onStart(DownloadInfo downloadInfo) {
    }

    @Override
    public void onStartError(DownloadInfo downloadInfo, BaseException baseException) {
    }

    @Override
    public void onPause(DownloadInfo downloadInfo) {
    }

    @Override
    public void onPauseError(DownloadInfo downloadInfo, BaseException baseException) {
    }

    @Override
    public void onResume(DownloadInfo downloadInfo) {
    }

    @Override
    public void onResumeError(DownloadInfo downloadInfo, BaseException baseException) {
    }

    @Override
    public void onCancel(DownloadInfo downloadInfo) {
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
    }

    @Override
    public void onSuccess(DownloadInfo downloadInfo) {
    }

    @Override
    public void onFailed(DownloadInfo downloadInfo) {
    }

    @Override
    public void onFailed(DownloadInfo downloadInfo, BaseException baseException) {
    }

    @Override
    public void onRetry(DownloadInfo downloadInfo) {
    }
}
