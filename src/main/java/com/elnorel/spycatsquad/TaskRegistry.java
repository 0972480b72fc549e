package com.elnorel.spycatsquad;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

/**
 * One download request as the engine runs it: the download record and the strategies and listeners
 * that go with it (status listeners of the caller and of the notification).
 */
public class TaskRegistry {
    public Context context;
    public DownloadInfo downloadInfo;
    public MonitorReportListener listener;
    public LongToIntMapper networkConfig;
    public ChunkCountAdjuster splitter;
    public Filter storage;
    public NotifierHolder notifier;
    public RetryDelayPolicy eventSink;
    public StateCheck stateCheck;
    public DownloadEventListener statusCallback;
    public final SparseArray<DownloadLifecycleListener> subListeners = new SparseArray<>();
    public final SparseArray<DownloadLifecycleListener> notificationListeners = new SparseArray<>();
    // the app layer's request (DownloadHelper.startDownload): the record to build and its hooks
    public final DownloadInfo.Builder statsHolder = new DownloadInfo.Builder();
    public DownloadStatusListener2 fileProvider;
    public UriResolver configHolder;
    public ClockHolder tracker;

    public TaskRegistry() {
    }

    public TaskRegistry(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Id of the download. */
    public int getDownloadCount() {
        return downloadInfo == null ? 0 : downloadInfo.getId();
    }

    /** Builds the download record from statsHolder and hands the request to the engine. */
    public TaskRegistry submit() {
        downloadInfo = statsHolder.build();
        DownloadController controller = DownloadConfig.getInstance().getController(downloadInfo.getId(), downloadInfo);
        if (controller != null) {
            controller.attachServiceCallback(this);
        }
        return this;
    }

    public TaskRegistry addSecondaryTask(int key, DownloadLifecycleListener l) {
        return add(subListeners, key, l);
    }

    public TaskRegistry addTertiaryTask(int key, DownloadLifecycleListener l) {
        return add(notificationListeners, key, l);
    }

    private TaskRegistry add(SparseArray<DownloadLifecycleListener> to, int key, DownloadLifecycleListener l) {
        if (l != null) {
            synchronized (to) {
                to.put(key, l);
            }
        }
        return this;
    }
}
