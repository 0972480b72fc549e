package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.elnorel.spycatsquad.DownloadCenter;
import com.elnorel.spycatsquad.DownloadConfig;
import com.elnorel.spycatsquad.DownloadController;
import com.elnorel.spycatsquad.DownloadDatabase;
import com.elnorel.spycatsquad.StringDecryptor;

/**
 * Service that handles download actions sent by intent.
 * Resumes or pauses a download, or releases the download center.
 */
public class DownloadHandleService extends Service {

    private static final String TAG = "DownloadHandleService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadCenter.init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                int id = intent.getIntExtra(
                        StringDecryptor.decrypt(""), 0);

                if (id != 0) {
                    if (action.equals(StringDecryptor.decrypt(""))) {
                        DownloadCenter.getRetryExecutor().execute(new DownloadHandleService$1(this, id));
                    } else if (action.equals(StringDecryptor.decrypt(""))) {
                        DownloadConfig downloadConfig = DownloadConfig.getInstance();
                        if (id != 0) {
                            downloadConfig.pauseTask(id, true);
                            DownloadController downloadController = DownloadDatabase.getController(true);
                            if (downloadController != null) {
                                downloadController.pauseAllTasks();
                            }
                        }
                    } else if (action.equals(StringDecryptor.decrypt(""))) {
                        DownloadCenter.release();
                    }
                }
            }
        }

        return START_NOT_STICKY;
    }
}
