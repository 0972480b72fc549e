package com.elnorel.spycatsquad;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.engine.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/** The download tasks handed to the pool, by download id (guarded by {@code TaskStore.class}). */
public final class TaskStore {
    final SparseArray<DownloadTask> tasks = new SparseArray<>();
    int addCount;

    /** Drops the tasks whose run has ended. */
    void cleanUp() {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            DownloadTask task = tasks.valueAt(i);
            if (task == null || !task.started.get()) {
                tasks.removeAt(i);
            }
        }
    }

    List<Integer> getIds() {
        synchronized (TaskStore.class) {
            List<Integer> ids = new ArrayList<>(tasks.size());
            for (int i = 0; i < tasks.size(); i++) {
                ids.add(tasks.keyAt(i));
            }
            return ids;
        }
    }

    boolean contains(int id) {
        synchronized (TaskStore.class) {
            return tasks.get(id) != null;
        }
    }

    void remove(int id) {
        synchronized (TaskStore.class) {
            tasks.remove(id);
        }
    }

    DownloadTask get(int id) {
        synchronized (TaskStore.class) {
            return tasks.get(id);
        }
    }
}
