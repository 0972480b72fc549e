package com.elnorel.spycatsquad;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.List;

/**
 * Store used where this process is not meant to open the SQLite store: nothing is kept beyond the memory
 * cache. When the database opens after all, the listener switches the cache over to {@link TaskDatabase}.
 */
public class FallbackTaskStore implements TaskStoreBase {
    public interface Listener {
        void onFallback();
    }

    public Listener listener;

    @Override
    public void reloadTasks(SparseArray<DownloadInfo> tasks, SparseArray<List<DownloadChunk>> chunks, InitCallback callback) {
        boolean opened = false;
        try {
            opened = DownloadDbHelper.getInstance().getWritableDatabase() != null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (opened && listener != null) {
            listener.onFallback();
            new TaskDatabase().reloadTasks(tasks, chunks, callback);
        } else if (callback != null) {
            callback.onReady();
        }
    }

    @Override
    public boolean addTask(DownloadInfo task) {
        return false;
    }

    @Override
    public void updateTaskIntField(int taskId, int chunkIndex, int hostIndex, int value) {
    }

    @Override
    public void updateTaskLongField(int taskId, int chunkIndex, int hostIndex, long value) {
    }

    @Override
    public void updateTaskLongFieldByTwoKeys(int taskId, int chunkIndex, long value) {
    }

    @Override
    public void removeChunks(int taskId, List<DownloadChunk> chunks) {
    }

    @Override
    public void saveSegment(DownloadChunk chunk) {
    }

    @Override
    public void resumeAll() {
    }

    @Override
    public boolean isTaskFailed(int taskId) {
        return false;
    }

    @Override
    public boolean isTaskCompleted(int taskId) {
        return false;
    }

    @Override
    public void pauseTask(int taskId) {
    }
}
