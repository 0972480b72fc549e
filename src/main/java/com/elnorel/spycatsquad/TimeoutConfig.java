package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.HandlerThread;

public final class TimeoutConfig {

    static long connectTimeoutMs;
    static long syncIntervalMs;

    private static final HandlerThread workerThread = new HandlerThread(StringDecryptor.decrypt(""));
    private static final Handler workerHandler;

    public static void loadConfig() {
        connectTimeoutMs = SettingsStore.getDefault().getLong(StringDecryptor.decrypt(""), 300000L);
        syncIntervalMs = SettingsStore.getDefault().getLong(StringDecryptor.decrypt(""), 300000L);
        TaskCache.SingletonHolder.getInstance().setCapacity(SettingsStore.getDefault().getInt(StringDecryptor.decrypt(""), 3));
    }

    static {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        workerHandler.post(new Runnable() {
            @Override
            public final void run() {
                android.os.Process.setThreadPriority(10);
            }
        });
    }
}
