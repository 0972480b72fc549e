package com.elnorel.spycatsquad;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;


/**
 * Keeps the notification item of each download and hands notifications to DownloadNotificationService.
 */
public final class CleanupManager {
    private static final CleanupManager INSTANCE = new CleanupManager();
    // Named, not referenced, so the engine builds apart from the notification service.
    private static final String NOTIFICATION_SERVICE = "com.ss.android.socialbase.downloader.notification.DownloadNotificationService";
    private final SparseArray<DownloadTaskState> tasks = new SparseArray<>();

    public static CleanupManager getInstance() {
        return INSTANCE;
    }

    public SparseArray<DownloadTaskState> getTasks() {
        return tasks;
    }

    public DownloadTaskState find(int id) {
        synchronized (tasks) {
            return tasks.get(id);
        }
    }

    public void register(DownloadTaskState state) {
        if (state == null) {
            return;
        }
        synchronized (tasks) {
            tasks.put(state.taskId, state);
        }
    }

    public void cancel(int id) {
        synchronized (tasks) {
            tasks.remove(id);
        }
        Intent intent = serviceIntent(StringDecryptor.decrypt(""), id);
        if (intent != null) {
            startService(intent);
        }
    }

    // Drops the items whose download the engine no longer knows.
    public static void clearExpired() {
        Context context = DownloadCenter.getAppContext();
        if (context == null) {
            return;
        }
        SparseArray<DownloadTaskState> tasks = INSTANCE.tasks;
        synchronized (tasks) {
            for (int i = tasks.size() - 1; i >= 0; i--) {
                if (!DownloadDatabase2.init(context).hasTask(tasks.keyAt(i))) {
                    tasks.removeAt(i);
                }
            }
        }
    }

    public static void show(int id, int status, Notification notification) {
        Intent intent = serviceIntent(StringDecryptor.decrypt(""), id);
        if (intent == null) {
            return;
        }
        intent.putExtra(StringDecryptor.decrypt(""), notification);
        intent.putExtra(StringDecryptor.decrypt(""), status);
        startService(intent);
    }

    private static Intent serviceIntent(String action, int id) {
        Context context = DownloadCenter.getAppContext();
        if (context == null || id == 0) {
            return null;
        }
        Intent intent = new Intent().setClassName(context, NOTIFICATION_SERVICE);
        intent.setAction(action);
        intent.putExtra(StringDecryptor.decrypt(""), id);
        return intent;
    }

    private static void startService(Intent intent) {
        try {
            DownloadCenter.getAppContext().startService(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
