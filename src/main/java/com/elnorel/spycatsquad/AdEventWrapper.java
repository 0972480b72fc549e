package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives download-status calls over binder and hands them to a local {@link AppDownloadListener} on the main thread.
 */
public final class AdEventWrapper extends AdEventEntry.Stub {
    private volatile AppDownloadListener reporter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdEventWrapper(AppDownloadListener reporter) {
        this.reporter = reporter;
    }

    public void release() {
        reporter = null;
    }

    private void post(final int kind, final long current, final long total, final String fileName, final String appName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppDownloadListener r = reporter;
                if (r == null) {
                    return;
                }
                switch (kind) {
                    case 0: r.onStart(); break;
                    case 1: r.reportProgress(current, total, fileName, appName); break;
                    case 2: r.reportComplete(current, total, fileName, appName); break;
                    case 3: r.reportStart(current, total, fileName, appName); break;
                    case 4: r.reportError(total, fileName, appName); break;
                    default: r.reportInfo(fileName, appName); break;
                }
            }
        });
    }

    @Override
    public void onReset() {
        post(0, 0, 0, null, null);
    }

    @Override
    public void onProgress(long current, long total, String fileName, String appName) {
        post(1, current, total, fileName, appName);
    }

    @Override
    public void onComplete(long current, long total, String fileName, String appName) {
        post(2, current, total, fileName, appName);
    }

    @Override
    public void onFailure(long current, long total, String fileName, String appName) {
        post(3, current, total, fileName, appName);
    }

    @Override
    public void onRetry(long total, String fileName, String appName) {
        post(4, 0, total, fileName, appName);
    }

    @Override
    public void onStatus(String fileName, String appName) {
        post(5, 0, 0, fileName, appName);
    }
}
