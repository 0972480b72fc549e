package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

/**
 * The market-page route of an ad click: whether the ad's market link is tried before its download, and the
 * report when the user does not come back from the market within the timeout (message 4, the ad id).
 */
public final class DelayedTaskHandler {
    private static final long DEFAULT_TIMEOUT_MS = 3000L;
    private static final DelayedTaskHandler INSTANCE = new DelayedTaskHandler();
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4 && msg.obj instanceof Long) {
                AdDownloadEventReporter.InstanceHolder.init();
                AdDownloadEventReporter.report(StringDecryptor.decrypt(""), (Long) msg.obj);
            }
        }
    };

    public static DelayedTaskHandler getInstance() {
        return INSTANCE;
    }

    public static long getDefaultTimeout() {
        return DEFAULT_TIMEOUT_MS;
    }

    // The ad has a market link to try.
    public static boolean isEligible(DownloadTaskInfo info) {
        return info != null && info.getNetworkPolicy() != null && !TextUtils.isEmpty(info.getNetworkPolicy().value);
    }

    // Its download has not started yet.
    public static boolean isStateEligible(DownloadInfo info) {
        return info == null || info.getStatus() == 0;
    }
}
