package com.elnorel.spycatsquad;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.downloader.DownloadService;

import java.lang.ref.WeakReference;

public interface DownloadServiceController<T extends DownloadService> {
    void addTask(TaskRegistry downloadDataFetcher);

    void setServiceRef(WeakReference<T> weakReference);

    boolean isReady();

    boolean isIdle();

    IBinder onBind(Intent intent);

    void pause();

    void release();

    void removeTask(TaskRegistry downloadDataFetcher);

    void setBinderCallback(BinderCallback callback);

    void setLogLevel(int level);

    void startAll();

    void startForeground(int id, Notification notification);

    void stopAll();

    void stopForeground(boolean removeNotification);

    /** Forgets a download in the service's process. */
    default void deleteTask(int id) {
        DownloadDatabase.getController(false).deleteTask(id);
    }
}
