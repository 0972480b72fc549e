package com.elnorel.spycatsquad;

import android.content.Context;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.List;

/**
 * Static front of the download engine for the app layer: looks tasks up in the engine's store
 * (DownloadCenter.getDownloader()) and sends commands to the task's controller (DownloadConfig).
 */
public final class DownloadDatabase2 {
    private static final DownloadDatabase2 INSTANCE = new DownloadDatabase2();

    private DownloadDatabase2() {
    }

    public static DownloadDatabase2 init(Context context) {
        if (context != null && DownloadCenter.getAppContext() == null) {
            DownloadCenter.init(context);
        }
        return INSTANCE;
    }

    private static DownloadController controller(int id) {
        return DownloadConfig.getInstance().getController(id);
    }

    public boolean hasTask(int id) {
        return getTask(id) != null;
    }

    public static DownloadInfo getTask(int id) {
        DownloadDao dao = DownloadCenter.getDownloader();
        return dao == null || id == 0 ? null : dao.queryTaskById(id);
    }

    // the task saving url into the directory path
    public static DownloadInfo find(String url, String path) {
        return getTask(DownloadCenter.resolvePath(url, path));
    }

    public static List<DownloadInfo> findAll(String url) {
        DownloadDao dao = DownloadCenter.getDownloader();
        return dao == null ? null : dao.queryTasksByUrl(url);
    }

    // tasks of the mime type
    public static List<DownloadInfo> queryByTag(String mimeType) {
        DownloadDao dao = DownloadCenter.getDownloader();
        return dao == null ? null : dao.queryTasksByTag(mimeType);
    }

    // tasks of other mime types
    public static List<DownloadInfo> queryOthersByTag(String mimeType) {
        DownloadDao dao = DownloadCenter.getDownloader();
        return dao == null ? null : dao.queryTasksByName(mimeType);
    }

    public static int getStatus(int id) {
        DownloadController dc = controller(id);
        return dc == null ? 0 : dc.getTaskStatus(id);
    }

    public static DownloadEventListener getListener(int id) {
        DownloadController dc = controller(id);
        return dc == null ? null : dc.getTaskDetail(id);
    }

    public static UriResolver getResolver(int id) {
        DownloadController dc = controller(id);
        return dc == null ? null : dc.getTaskChunk(id);
    }

    public static void restart(int id) {
        DownloadController dc = controller(id);
        if (dc != null) {
            dc.restartTask(id);
        }
    }

    public static void resume(int id) {
        DownloadController dc = controller(id);
        if (dc != null) {
            dc.resumeTask(id);
        }
    }

    public static void pause(int id) {
        DownloadController dc = controller(id);
        if (dc != null) {
            dc.stopTask(id);
        }
    }

    public static void deleteTask(int id) {
        DownloadController dc = controller(id);
        if (dc != null) {
            dc.deleteTask(id);
        }
    }

    // Stops the download and marks it canceled.
    public static void reset(int id) {
        DownloadController dc = controller(id);
        if (dc != null) {
            dc.cancelTask(id);
        }
    }

    public static boolean isRecent(int id) {
        DownloadController dc = controller(id);
        return dc != null && dc.isTaskResumable(id);
    }

    // A finished download whose file is gone.
    public static boolean exists(DownloadInfo info) {
        return info != null && info.getStatus() == -3 && !new java.io.File(info.savePath, info.fileName).exists();
    }

    // The app layer's listener of a running download (one per download id).
    public static void attach(int id, DownloadLifecycleListener listener) {
        DownloadController dc = controller(id);
        if (dc != null && listener != null) {
            dc.updateSegmentsOnly(id, id, listener, com.ss.android.socialbase.downloader.b.ListenerType.MAIN, false);
        }
    }

    public static void remove(int id) {
        DownloadController dc = controller(id);
        if (dc != null) {
            dc.setTaskConfig(id, id, null, com.ss.android.socialbase.downloader.b.ListenerType.MAIN, false);
        }
    }

    // Tasks of these mime types that wait for the network may run again.
    public static void setEntries(List<String> mimeTypes) {
        DownloadController dc = controller(0);
        if (dc != null) {
            dc.setTaskTags(mimeTypes);
        }
    }

    // Drops the notification items of downloads that are gone.
    public static void cleanUp() {
        CleanupManager.clearExpired();
    }

    // The download process finished (or failed) a download: its record is copied into this process's cache.
    public static void markCompleted(int id) {
        copyRemoteRecord(id);
    }

    public static void markFailed(int id) {
        copyRemoteRecord(id);
    }

    private static void copyRemoteRecord(int id) {
        DownloadInfo task = DownloadDatabase.getController(true).getTaskInfoById(id);
        if (task != null) {
            DownloadCenter.getDownloader().updateDownloadInfo(task);
        }
    }

    public static TaskRegistry createTaskRegistry(Context context) {
        return new TaskRegistry(context);
    }
}
