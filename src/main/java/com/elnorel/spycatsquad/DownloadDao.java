package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.b;
import com.ss.android.socialbase.downloader.g.c;

import java.util.List;

public interface DownloadDao {
    c updateChunkCount(int id, int status);

    c findTaskByTime(int id, long time);

    c findTaskByKeyAndName(int id, long key, String name, String path);

    List<c> queryTasksByUrl(String url);

    void updateTaskStatus(int id, int index, int status, int count);

    void updateTaskProgress(int id, int index, int status, long offset);

    void updateChunk(int id, int index, long size);

    void appendSegments(int id, List<b> segments);

    void insertChunk(b segment);

    boolean updateDownloadInfo(c task);

    c queryTaskById(int id);

    c onDownloadFinished(int id, long tag);

    List<c> queryTasksByName(String name);

    void clearAll();

    void replaceSegments(int id, List<b> segments);

    void updateSegment(b segment);

    void saveTask(c task);

    c queryTaskByKey(int id, long key);

    List<b> getChunks(int id);

    List<c> queryTasksByTag(String tag);

    boolean hasTasks();

    c queryLatestTask(int id, long time);

    List<c> queryTasksByPath(String path);

    void removeTask(int id);

    boolean isEmpty();

    boolean removeDownloadInfo(int id);

    boolean removeAllChunks(int id);

    c onDownloadStopped(int id);

    c queryCompletedTask(int id);

    c onRetry(int id);

    c onDownloadPrepare(int id);
}
