package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.a;
import com.ss.android.socialbase.downloader.g.c;

/**
 * Download listener that keeps the task's notification item (DownloadTaskState) up to date.
 */
public abstract class DownloadListenerBase extends AbstractDownloadListener {

    public abstract DownloadTaskState getTaskState();

    // The registered item of the task, or a new one from getTaskState(), refreshed from the task.
    private DownloadTaskState stateOf(c task) {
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

    private void post(c task, int status, a error, boolean indeterminate) {
        if (task == null) {
            return;
        }
        DownloadTaskState state = stateOf(task);
        if (state != null) {
            state.setStatus(status, error, indeterminate, false);
        }
    }

    @Override
    public void onPrepare(c task) {
        post(task, 1, null, true);
    }

    @Override
    public void onStart(c task) {
        post(task, 2, null, true);
    }

    @Override
    public void onPause(c task) {
        post(task, -2, null, false);
    }

    @Override
    public void onProgress(c task) {
        if (task == null) {
            return;
        }
        DownloadTaskState state = stateOf(task);
        if (state != null) {
            state.setProgress(task.getCurBytes(), task.totalBytes);
        }
    }

    @Override
    public void onSuccess(c task) {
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
    public void onFailed(c task, a error) {
        post(task, -1, error, false);
    }

    @Override
    public void onCancel(c task) {
        if (task != null) {
            CleanupManager.getInstance().cancel(task.getId());
        }
    }
}
