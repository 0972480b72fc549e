package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadRunStatus;
import com.ss.android.socialbase.downloader.engine.DownloadTask;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs download requests: keeps each request by id (so it can be resumed) and hands it to the pool
 * of the subclass. Status events are delivered on the main thread ({@link #listener}).
 */
public abstract class BaseDispatcher {
    protected final Handler listener = new Handler(Looper.getMainLooper());
    private final SparseArray<TaskRegistry> requests = new SparseArray<>();

    public abstract List<Integer> getTaskIds();

    public abstract void dispatchTask(int downloadId, TaskRegistry registry);

    public abstract void removeTask(DownloadTask task);

    public abstract boolean isTaskActive(int downloadId);

    public abstract void discardTask(int downloadId);

    protected abstract DownloadTask findTask(int downloadId);

    /** Starts a request unless its download already runs. */
    public void dispatch(TaskRegistry registry) {
        if (registry == null || registry.downloadInfo == null) {
            return;
        }
        int id = registry.downloadInfo.getId();
        synchronized (requests) {
            requests.put(id, registry);
        }
        if (isTaskActive(id)) {
            return;
        }
        dispatchTask(id, registry);
    }

    public boolean isDownloading(int downloadId) {
        return isTaskActive(downloadId);
    }

    /** Starts a known request again (after a pause, a wait for the network, new urls). */
    public void resumeTask(int downloadId) {
        TaskRegistry registry;
        synchronized (requests) {
            registry = requests.get(downloadId);
        }
        if (registry != null && !isTaskActive(downloadId)) {
            dispatchTask(downloadId, registry);
        }
    }

    /** A task finished its run. */
    public void cancelSchedule(DownloadTask task) {
        if (task != null) {
            removeTask(task);
        }
    }

    public TaskRegistry getRequest(int downloadId) {
        synchronized (requests) {
            return requests.get(downloadId);
        }
    }

    public List<Integer> getRequestIds() {
        synchronized (requests) {
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < requests.size(); i++) {
                ids.add(requests.keyAt(i));
            }
            return ids;
        }
    }

    /** Stops a running download; a cancelled one is also forgotten. */
    public void stop(int downloadId, boolean cancel) {
        DownloadTask task = findTask(downloadId);
        if (cancel) {
            synchronized (requests) {
                requests.remove(downloadId);
            }
        }
        if (task == null) {
            return;
        }
        if (cancel) {
            task.cancel();
        } else {
            task.state = DownloadRunStatus.PAUSE;
            task.pauseWorkers();
            if (task.segmentRunner != null) {
                task.segmentRunner.pause();
            }
        }
    }

    /** Record of a known download. */
    public DownloadInfo getTask(int downloadId) {
        DownloadTask task = findTask(downloadId);
        if (task != null && task.request != null && task.request.downloadInfo != null) {
            return task.request.downloadInfo;
        }
        synchronized (requests) {
            TaskRegistry registry = requests.get(downloadId);
            return registry != null ? registry.downloadInfo : null;
        }
    }
}
