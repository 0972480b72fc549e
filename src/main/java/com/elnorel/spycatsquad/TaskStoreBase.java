package com.elnorel.spycatsquad;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.b;
import com.ss.android.socialbase.downloader.g.c;

import java.util.List;

/** Persistent store of the download records and chunks behind the download-info cache. */
public interface TaskStoreBase {
    /** Loads the stored records and chunks into the maps, then tells the callback. */
    void reloadTasks(SparseArray<c> tasks, SparseArray<List<b>> chunks, InitCallback callback);

    boolean addTask(c task);

    void updateTaskIntField(int taskId, int chunkIndex, int hostIndex, int value);

    void updateTaskLongField(int taskId, int chunkIndex, int hostIndex, long value);

    void updateTaskLongFieldByTwoKeys(int taskId, int chunkIndex, long value);

    /** Replaces the stored chunks of a download. */
    void removeChunks(int taskId, List<b> chunks);

    void saveSegment(b chunk);

    /** Deletes all records and chunks. */
    void resumeAll();

    /** Deletes the record and the chunks of a download. */
    boolean isTaskFailed(int taskId);

    /** Deletes the record of a download. */
    boolean isTaskCompleted(int taskId);

    /** Deletes the chunks of a download. */
    void pauseTask(int taskId);

    /** The SQLite store's other operations (status writes by step, queries). */
    abstract class AbstractTaskStore implements TaskStoreBase {
        public abstract c updateTaskField(int taskId, int value);

        public abstract c markTaskCompleted(int taskId, long curBytes);

        public abstract c markTaskFailed(int taskId, long totalBytes, String eTag, String name);

        public abstract List<c> getTasksByName(String name);

        public abstract void reloadAll();

        public abstract void saveChunks(int taskId, List<b> chunks);

        public abstract void setListener(IDownloadCallback listener);

        public abstract boolean containsTask(int id);

        public abstract c getTaskInfo(int id);

        public abstract c findTaskAfter(int taskId, long curBytes);

        public abstract List<c> getTasksByUrl(String url);

        public abstract void removeTask(b chunk);

        public abstract void pruneTask(c task);

        public abstract c findTaskBetween(int taskId, long curBytes);

        public abstract List<b> getChunks(int taskId);

        public abstract List<c> getTasksByPath(String path);

        public abstract boolean isAnyRunning();

        public abstract c findChunkAt(int taskId, long curBytes);

        public abstract List<c> getTasksByFolder(String folder);

        public abstract boolean hasPausedTasks();

        public abstract c findTaskBefore(int taskId, long curBytes);

        public abstract c getTaskById(int id);

        public abstract c getTaskByIndex(int taskId);

        public abstract c getTaskByGroup(int taskId);

        public abstract c getTaskByTag(int taskId);
    }
}
