package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnorel.spycatsquad.DownloadCenter;
import com.elnorel.spycatsquad.DownloadConfig;
import com.elnorel.spycatsquad.DownloadFileUtils;

/** Connectivity changes: once the network is back, the downloads that waited for it are resumed. */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || !DownloadFileUtils.isNetworkConnected(context)) {
            return;
        }
        DownloadCenter.getRetryExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DownloadConfig.getInstance().resumeWaitingTasks();
            }
        });
    }
}
