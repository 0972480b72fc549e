package com.elnorel.spycatsquad;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncRunner {
    public final ThreadPoolExecutor executor;

    private AsyncRunner() {
        this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory2(AdEventTracker.class.getName() + StringDecryptor.decrypt("")));
    }

    public static AsyncRunner getInstance() {
        return SingletonHolder.instance;
    }

    public final void submit(Runnable runnable) {
        try {
            this.executor.submit(runnable);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final void runOnUiThread(Runnable runnable) {
        if (ActivityFinisher.isMainThread()) {
            submit(runnable);
        } else {
            runnable.run();
        }
    }

    static final class SingletonHolder {
        private static AsyncRunner instance = new AsyncRunner();
    }

    static final class ClearDownloadStateTask implements Runnable {
        final AsyncRunner runner;

        ClearDownloadStateTask(AsyncRunner runner) {
            this.runner = runner;
        }

        @Override
        public final void run() {
            synchronized (AsyncRunner.class) {
                try {
                    String[] names = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
                    for (int i = 0; i < 8; i++) {
                        String name = names[i];
                        SharedPreferences sharedPreferences = AdDownloadContext.getContext().getSharedPreferences(name, 0);
                        if (sharedPreferences != null) {
                            sharedPreferences.edit().clear().apply();
                        }
                    }
                    DownloadDao downloader = DownloadCenter.getDownloader();
                    if (downloader instanceof CachedTaskStore) {
                        SparseArray<DownloadInfo> tasks = ((CachedTaskStore) downloader).memoryStore.tasksById;
                        for (int i = tasks.size() - 1; i >= 0; i--) {
                            DownloadInfo task = tasks.get(tasks.keyAt(i));
                            if (task != null) {
                                DownloadDatabase2.init(AdDownloadContext.getContext());
                                DownloadDatabase2.deleteTask(task.getId());
                            }
                        }
                        return;
                    }
                } catch (Throwable th) {
                    return;
                }
            }
        }
    }
}
