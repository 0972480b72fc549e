package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elnorel.spycatsquad.DownloadCenter;
import com.elnorel.spycatsquad.DownloadServiceController;

import java.lang.ref.WeakReference;

/**
 * The same-process download service: while it runs, the controller hands it the queued requests and
 * can put it in the foreground for a download notification.
 */
public class DownloadService extends Service {
    protected DownloadServiceController controller;

    protected DownloadServiceController getController() {
        return DownloadCenter.getThreadPoolProvider();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadCenter.init(this);
        controller = getController();
        controller.setServiceRef(new WeakReference<>(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return controller != null ? controller.onBind(intent) : null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (controller != null) {
            controller.startAll();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.stopAll();
        }
    }
}
