package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;

// Posts a throttled notification once its turn comes.
final class DownloadNotificationService$2 implements Runnable {
    final DownloadNotificationService service;
    final NotificationManager nm;
    final int id;
    final Notification notification;

    DownloadNotificationService$2(DownloadNotificationService service, NotificationManager nm, int id, Notification notification) {
        this.service = service;
        this.nm = nm;
        this.id = id;
        this.notification = notification;
    }

    @Override
    public final void run() {
        service.updateNotification(nm, id, notification);
    }
}
