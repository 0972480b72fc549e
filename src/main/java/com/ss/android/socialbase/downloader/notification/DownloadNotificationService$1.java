package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elnorel.spycatsquad.DownloadCenter;
import com.elnorel.spycatsquad.DownloadDatabase2;
import com.elnorel.spycatsquad.DownloadFileUtils;
import com.elnorel.spycatsquad.StringDecryptor;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

final class DownloadNotificationService$1 implements Runnable {
    final DownloadNotificationService service;
    final String action;
    final Intent intent;

    DownloadNotificationService$1(DownloadNotificationService service, Intent intent, String action) {
        this.service = service;
        this.intent = intent;
        this.action = action;
    }

    @Override
    public final void run() {
        final NotificationManager nm = (NotificationManager) service.getSystemService(StringDecryptor.decrypt(""));
        final int id = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        if (action.equals(StringDecryptor.decrypt(""))) {

            final Notification notification = intent.getParcelableExtra(StringDecryptor.decrypt(""));
            final int visibility = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
            if (id != 0 && notification != null && nm != null) {

                if (visibility == 4) {
                    if (!DownloadDatabase2.init(DownloadCenter.getAppContext()).hasTask(id)) {
                        return;
                    }
                    DownloadDatabase2.init(DownloadCenter.getAppContext());
                    DownloadInfo task = DownloadDatabase2.getTask(id);
                    if (DownloadNotificationService.delayNotify) {
                        if (task != null && task.hasChangedSinceNotified() && (System.currentTimeMillis() - DownloadNotificationService.nextNotifyTime) > DownloadNotificationService.notifyIntervalMs) {
                            service.updateNotification(nm, id, notification);
                            task.markNotified();
                        }
                    } else {
                        if (task != null && task.hasChangedSinceNotified()) {
                            service.updateNotification(nm, id, notification);
                            task.markNotified();
                        }
                    }

                } else if (visibility == -2 || visibility == -3) {
                    if (DownloadNotificationService.delayNotify) {
                        DownloadNotificationService.notifyThrottled(service, nm, id, notification);
                        return;
                    }
                    if (service.handler != null) {
                        service.handler.postDelayed(new DownloadNotificationService$1$1(this, nm, id, notification), visibility == -2 ? 50 : 200);
                    }
                } else {
                    if (DownloadNotificationService.delayNotify) {
                        DownloadNotificationService.notifyThrottled(service, nm, id, notification);
                    } else {
                        service.updateNotification(nm, id, notification);
                    }
                }
            }
        } else if (action.equals(StringDecryptor.decrypt(""))) {

            if (id != 0) {
                service.cancelNotification(nm, id);
            }
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            try {
                if (DownloadFileUtils.hasPermission( service, StringDecryptor.decrypt(""))) {
                    ConnectivityManager systemService = (ConnectivityManager) service.getSystemService(StringDecryptor.decrypt(""));
                    if (systemService != null) {
                        final NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            List<String> entries = new ArrayList<>();


                            entries.add(StringDecryptor.decrypt(""));
                            entries.add(StringDecryptor.decrypt(""));
                            Context appCtx = service.getApplicationContext();
                            if (appCtx != null) {
                                DownloadDatabase2.init(appCtx);
                                DownloadDatabase2.setEntries(entries);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (action.equals(StringDecryptor.decrypt("")) ||
                action.equals(StringDecryptor.decrypt("")) ||
                action.equals(StringDecryptor.decrypt("")) ||
                action.equals(StringDecryptor.decrypt(""))) {
            try {
                DownloadDatabase2.init(service);
                DownloadDatabase2.cleanUp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
