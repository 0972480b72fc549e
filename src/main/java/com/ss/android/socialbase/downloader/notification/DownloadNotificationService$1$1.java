package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;

// Posts a paused/finished notification a moment after the request.
final class DownloadNotificationService$1$1 implements Runnable {
    final DownloadNotificationService$1 request;
    final NotificationManager nm;
    final int id;
    final Notification notification;

    DownloadNotificationService$1$1(DownloadNotificationService$1 request, NotificationManager nm, int id, Notification notification) {
        this.request = request;
        this.nm = nm;
        this.id = id;
        this.notification = notification;
    }

    @Override
    public final void run() {
        request.service.updateNotification(nm, id, notification);
    }
}
