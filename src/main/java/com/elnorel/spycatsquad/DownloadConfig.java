package com.elnorel.spycatsquad;

import android.util.SparseBooleanArray;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

/** Picks the controller that runs a download: the separate download process's one or this process's one. */
public final class DownloadConfig {
    private static final DownloadConfig INSTANCE = new DownloadConfig();
    private final SparseBooleanArray localOnly = new SparseBooleanArray();
    private volatile boolean remoteReady;

    public static DownloadConfig getInstance() {
        return INSTANCE;
    }

    public DownloadController getController(int id) {
        return getController(id, DownloadCenter.getDownloader().queryTaskById(id));
    }

    /** The controller for a download whose record is {@code info} (a new one's is not stored yet). */
    public DownloadController getController(int id, DownloadInfo info) {
        boolean local;
        synchronized (localOnly) {
            local = localOnly.get(id);
        }
        boolean remote = !local && remoteReady && info != null && info.independentProcess && DownloadFileUtils.canUseBackgroundDownload();
        return DownloadDatabase.getController(remote);
    }

    public int getTaskStatus(int id) {
        DownloadController controller = getController(id);
        return controller == null ? 0 : controller.getTaskStatus(id);
    }

    /** Pauses a download; {@code byUser} keeps it paused until the user resumes it. */
    public void pauseTask(int id, boolean byUser) {
        DownloadController controller = getController(id);
        if (controller != null) {
            controller.stopTask(id);
            if (byUser) {
                controller.setTaskPaused(id, true);
            }
        }
    }

    /** The download process's service (un)bound: its controller is used again once it answers. */
    public void refresh() {
        remoteReady = DownloadDatabase.getController(true).isServiceConnected();
    }

    /** Runs the download in this process from now on ({@code enabled}) or lets it go back. */
    public void setEnabled(int id, boolean enabled) {
        synchronized (localOnly) {
            if (enabled) {
                localOnly.put(id, true);
            } else {
                localOnly.delete(id);
            }
        }
    }

    public int getMaxRetryCount(int id) {
        DownloadInfo info = DownloadCenter.getDownloader().queryTaskById(id);
        return info == null ? 0 : info.maxRetryCount;
    }

    /** The network is back: downloads that failed are started again. */
    public void resumeWaitingTasks() {
        ((DefaultDownloadController) DownloadDatabase.getController(false)).resumeFailedTasks();
    }
}
