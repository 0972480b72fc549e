package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.g.c;

/**
 * Download listener that ignores every event; subclasses override the ones they need.
 */
public abstract class AbstractDownloadListener implements DownloadStatusListener3 {

    public void onDelete(c downloadInfo) {
    }

    @Override
    public void onPrepare(c downloadInfo) {
    }

    @Override
    public void onStart(c downloadInfo) {
    }

    @Override
    public void onStartError(c downloadInfo, a baseException) {
    }

    @Override
    public void onPause(c downloadInfo) {
    }

    @Override
    public void onPauseError(c downloadInfo, a baseException) {
    }

    @Override
    public void onResume(c downloadInfo) {
    }

    @Override
    public void onResumeError(c downloadInfo, a baseException) {
    }

    @Override
    public void onCancel(c downloadInfo) {
    }

    @Override
    public void onProgress(c downloadInfo) {
    }

    @Override
    public void onSuccess(c downloadInfo) {
    }

    @Override
    public void onFailed(c downloadInfo) {
    }

    @Override
    public void onFailed(c downloadInfo, a baseException) {
    }

    @Override
    public void onRetry(c downloadInfo) {
    }
}
