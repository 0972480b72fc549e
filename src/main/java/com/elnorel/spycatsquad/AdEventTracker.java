package com.elnorel.spycatsquad;

import android.content.Context;
import android.util.SparseArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad download front: knows which engine downloads belong to an ad (its DownloadTaskInfo).
 */
public final class AdEventTracker {
    private static final AdEventTracker INSTANCE = new AdEventTracker();
    private final SparseArray<DownloadTaskInfo> tasks = new SparseArray<>();
    /** Handles the download-scheme links of web ad pages (set on first use). */
    public UriHandler deepLinkHandler;
    /** Each ad's download, by its url; its listeners are the ad views that show it. */
    private final Map<String, DownloadTaskBuilder> downloads = new ConcurrentHashMap<>();
    /** Opens or runs an ad's download on its click (AdPresenter); taskHandler is the same for UrlDownloadController. */
    public final Actions store = new Actions();
    public final Actions taskHandler = store;

    public final class Actions {
        public void record(String url, long id, DeviceInfoProvider deviceInfo, TaskState state) {
            DownloadTaskBuilder download = downloads.get(url);
            if (download != null) {
                download.setDeviceInfo(deviceInfo).setTaskState(state);
                download.binServer(id);
            }
        }

        public void finish(String url, long id) {
            DownloadTaskBuilder download = downloads.get(url);
            if (download != null) {
                download.binServer(id);
            }
        }
    }

    public void register(Context context, int id, AdEventListener listener, DownloadTaskInfo info) {
        DownloadTaskBuilder download = downloads.get(info.getUrl());
        if (download == null) {
            download = new DownloadTaskManager();
            downloads.put(info.getUrl(), download);
        }
        download.setContext(context).addListener(id, listener).setTaskInfo(info);
        download.start();
    }

    /** UrlDownloadController's name for {@link #register}: binds the view to its ad's download and starts following it. */
    public void start(Context context, int id, AdEventListener listener, DownloadTaskInfo info) {
        register(context, id, listener, info);
    }

    /** Drops the view's listener; the download is forgotten once no view listens. */
    public void unregister(String url, int id) {
        DownloadTaskBuilder download = downloads.get(url);
        if (download != null && download.removeListener(id)) {
            downloads.remove(url);
        }
    }

    public void release(String url, int id) {
        unregister(url, id);
    }

    public void cancel(String url) {
        DownloadTaskBuilder download = downloads.get(url);
        if (download != null) {
            download.stop();
        }
    }

    public boolean isRunning(String url) {
        DownloadTaskBuilder download = downloads.get(url);
        return download != null && download.isRunning();
    }

    public void cancelTask(String url) {
        cancel(url);
    }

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
