package com.bytedance.tea.crash.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elnorel.spycatsquad.LogUploadTask;

/**
 * Service (in its own process) that sends the stored crash reports when started.
 */
public class CrashUploadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new LogUploadTask(getApplicationContext())).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
