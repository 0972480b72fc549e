package com.elnorel.spycatsquad;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.c;

final class AsyncRunner$1 implements Runnable {
    final AsyncRunner runner;

    AsyncRunner$1(AsyncRunner runner) {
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
                    SharedPreferences sharedPreferences = AppContext2.getContext().getSharedPreferences(name, 0);
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().clear().apply();
                    }
                }
                DownloadDao downloader = DownloadCenter.getDownloader();
                if (downloader instanceof DownloadDispatcher3) {
                    SparseArray<c> tasks = ((DownloadDispatcher3) downloader).memoryStore.tasksById;
                    for (int i = tasks.size() - 1; i >= 0; i--) {
                        c task = tasks.get(tasks.keyAt(i));
                        if (task != null) {
                            DownloadDatabase2.init(AppContext2.getContext());
                            DownloadDatabase2.deleteTask(task.ނ());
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
