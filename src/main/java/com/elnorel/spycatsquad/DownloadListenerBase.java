package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

/**
 * Download listener that keeps the task's notification item (DownloadTaskState) up to date.
 */
public abstract class DownloadListenerBase extends AbstractDownloadListener {

    public abstract DownloadTaskState getTaskState();

    // The registered item of the task, or a new one from getTaskState(), refreshed from the task.
    private DownloadTaskState stateOf(DownloadInfo task) {
        DownloadTaskState state = CleanupManager.getInstance().find(task.getId());
        if (state == null) {
            state = getTaskState();
            if (state == null) {
                return null;
            }
            state.updateFrom(task);
            CleanupManager.getInstance().register(state);
        } else {
            state.updateFrom(task);
        }
        return state;
    }

    private void post(DownloadInfo task, int status, BaseException error, boolean indeterminate) {
        if (task == null) {
            return;
        }
        DownloadTaskState state = stateOf(task);
        if (state != null) {
            state.setStatus(status, error, indeterminate, false);
        }
    }

    @Override
    public void onPrepare(DownloadInfo task) {
        post(task, 1, null, true);
    }

    @Override
    public void onStart(DownloadInfo task) {
        post(task, 2, null, true);
    }

    @Override
    public void onPause(DownloadInfo task) {
        post(task, -2, null, false);
    }

    @Override
    public void onProgress(DownloadInfo task) {
        if (task == null) {
            return;
        }
        DownloadTaskState state = stateOf(task);
        if (state != null) {
            state.setProgress(task.getCurBytes(), task.totalBytes);
        }
    }

    @Override
    public void onSuccess(DownloadInfo task) {
        if (task == null) {
            return;
        }
        DownloadTaskState state = stateOf(task);
        if (state != null) {
            state.downloadedBytes = task.totalBytes;
            state.totalBytes = task.totalBytes;
            state.setStatus(-3, null, false, false);
        }
    }

    @Override
    public void onFailed(DownloadInfo task, BaseException error) {
        post(task, -1, error, false);
    }

    @Override
    public void onCancel(DownloadInfo task) {
        if (task != null) {
            CleanupManager.getInstance().cancel(task.getId());
        }
    }
}
