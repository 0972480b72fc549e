package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.elnorel.spycatsquad.CleanupManager;
import com.elnorel.spycatsquad.DownloadDatabase2;
import com.elnorel.spycatsquad.DownloadHelper;
import com.elnorel.spycatsquad.StringDecryptor;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

/**
 * Target of the download notification's intents: a click acts on the download by its status
 * (restart, install, resume or pause), dismissing it drops the notification item.
 */
public class DownloadHandlerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handle(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        String action = intent.getAction();
        int id = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        if (TextUtils.isEmpty(action) || id == 0) {
            return;
        }
        DownloadDatabase2.init(this);
        if (action.equals(StringDecryptor.decrypt(""))) {
            DownloadInfo task = DownloadDatabase2.getTask(id);
            if (task != null) {
                DownloadHelper.handleStatus(this, id, task.getStatus());
            }
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            CleanupManager.getInstance().cancel(id);
        }
    }
}
