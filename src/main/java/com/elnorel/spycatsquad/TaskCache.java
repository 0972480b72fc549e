package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton cache with two maps keyed by callback key: one of task entries
 * and one of cached light tasks. Each map is synchronized on its own.
 */
public final class TaskCache {

    // ── Fields ────────────────────────────────────────────────────────────────

    private final Map<String, TaskEntry> tasks       = new HashMap<>();
    private final Map<String, LightTask> cachedTasks = new LinkedHashMap<>(3);
    protected      int                   capacity    = 3;

    private TaskCache() {}

    // ── package-private ───────────────────────────────────────────────────────

    final void setCapacity(int newCapacity) {
        capacity = newCapacity;
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Removes the {@link TaskEntry} stored under {@code callbackKey} and returns
     * it if it matches {@code packages}, is ready and started within the sync
     * interval. Waits on the entry before checking it. A removed entry that is
     * not returned is reset.
     */
    public final TaskEntry takeTask(String callbackKey, List<DownloadHeader> packages) {
        TaskEntry entry;
        synchronized (tasks) {
            entry = tasks.remove(callbackKey);
        }
        if (entry != null) {
            if (DownloadFileUtils.isSameHeaders(entry.getItems(), packages)) {
                try {
                    entry.await();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                if (System.currentTimeMillis() - entry.startTime < TimeoutConfig.syncIntervalMs && entry.ready) {
                    return entry;
                }
            }
            try {
                entry.cancel();
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Removes the {@link LightTask} stored under {@code callbackKey} and returns
     * it if it matches {@code packages}, is ready and started within the cache
     * timeout. Waits on the task before checking it. A removed task that is not
     * returned is reset.
     */
    public final LightTask takeCachedTask(String callbackKey, List<DownloadHeader> packages) {
        LightTask removed;
        synchronized (cachedTasks) {
            removed = cachedTasks.remove(callbackKey);
        }
        if (removed != null) {
            if (DownloadFileUtils.isSameHeaders(removed.items, packages)) {
                try {
                    removed.await();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                if (System.currentTimeMillis() - removed.startTime < TimeoutConfig.connectTimeoutMs && removed.isReady()) {
                    return removed;
                }
            }
            try {
                removed.cancel();
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    // ── Singleton ─────────────────────────────────────────────────────────────

    public static final class SingletonHolder {
        private static final TaskCache INSTANCE = new TaskCache();

        /**
         * Returns the global {@link TaskCache} instance.
         */
        public static TaskCache getInstance() {
            return INSTANCE;
        }
    }
}
