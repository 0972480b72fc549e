package com.elnorel.spycatsquad;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.List;

/** Persistent store of the download records and chunks behind the download-info cache. */
public interface TaskStoreBase {
    /** Loads the stored records and chunks into the maps, then tells the callback. */
    void reloadTasks(SparseArray<DownloadInfo> tasks, SparseArray<List<DownloadChunk>> chunks, InitCallback callback);

    boolean addTask(DownloadInfo task);

    void updateTaskIntField(int taskId, int chunkIndex, int hostIndex, int value);

    void updateTaskLongField(int taskId, int chunkIndex, int hostIndex, long value);

    void updateTaskLongFieldByTwoKeys(int taskId, int chunkIndex, long value);

    /** Replaces the stored chunks of a download. */
    void removeChunks(int taskId, List<DownloadChunk> chunks);

    void saveSegment(DownloadChunk chunk);

    /** Deletes all records and chunks. */
    void resumeAll();

    /** Deletes the record and the chunks of a download. */
    boolean isTaskFailed(int taskId);

    /** Deletes the record of a download. */
    boolean isTaskCompleted(int taskId);

    /** Deletes the chunks of a download. */
    void pauseTask(int taskId);
}
