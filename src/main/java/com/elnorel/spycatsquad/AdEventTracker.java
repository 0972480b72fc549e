package com.elnorel.spycatsquad;

import android.util.SparseArray;

/**
 * The ad download front: knows which engine downloads belong to an ad (its DownloadTaskInfo).
 */
public final class AdEventTracker {
    private static final AdEventTracker INSTANCE = new AdEventTracker();
    private final SparseArray<DownloadTaskInfo> tasks = new SparseArray<>();
    /** Handles the download-scheme links of web ad pages (set on first use). */
    public UriHandler deepLinkHandler;

    public static AdEventTracker getInstance() {
        return INSTANCE;
    }

    // Marks the engine download as the one of this ad.
    public void bindTask(int downloadId, DownloadTaskInfo info) {
        synchronized (tasks) {
            if (info == null) {
                tasks.remove(downloadId);
            } else {
                tasks.put(downloadId, info);
            }
        }
    }

    // The ad of the engine download, or null when it is no ad's.
    public DownloadTaskInfo getTask(int downloadId) {
        synchronized (tasks) {
            return tasks.get(downloadId);
        }
    }
}
