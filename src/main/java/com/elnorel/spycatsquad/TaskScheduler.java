package com.elnorel.spycatsquad;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.DownloadInfo;
import com.ss.android.socialbase.downloader.impls.RetryJobSchedulerService;

/**
 * Retries failed downloads later through JobScheduler ({@link RetryJobSchedulerService}): a job per
 * download, after the back-off delay, on wifi for wifi-only downloads; the job resumes the download.
 */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final SparseArray<DownloadInfo> pending = new SparseArray<>();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /** Retries this download later. */
    public void schedule(DownloadInfo info) {
        if (info == null) {
            return;
        }
        synchronized (pending) {
            pending.put(info.getId(), info);
        }
        scheduleJob(info);
    }

    /** A download went through: the network works, so the waiting retries are scheduled again. */
    public void schedule() {
        synchronized (pending) {
            for (int i = 0; i < pending.size(); i++) {
                scheduleJob(pending.valueAt(i));
            }
        }
    }

    private void scheduleJob(DownloadInfo info) {
        long delay = DownloadCenter.getNotificationHelper().computeDelay(info.curRetryCount + 1, info.maxRetryCount);
        RetryJobSchedulerService.scheduleRetry(info, Math.max(delay, 1000L), info.onlyWifi, 1);
    }

    public void onJobStarted(int downloadId) {
        synchronized (pending) {
            if (pending.get(downloadId) == null) {
                return;
            }
            pending.remove(downloadId);
        }
        BaseDispatcher dispatcher = DownloadCenter.getFileStore();
        if (dispatcher != null) {
            dispatcher.resumeTask(downloadId);
        }
    }
}
