package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.List;

public interface DownloadDao {
    DownloadInfo updateChunkCount(int id, int status);

    DownloadInfo findTaskByTime(int id, long time);

    DownloadInfo findTaskByKeyAndName(int id, long key, String name, String path);

    List<DownloadInfo> queryTasksByUrl(String url);

    void updateTaskStatus(int id, int index, int status, int count);

    void updateTaskProgress(int id, int index, int status, long offset);

    void updateChunk(int id, int index, long size);

    void appendSegments(int id, List<DownloadChunk> segments);

    void insertChunk(DownloadChunk segment);

    boolean updateDownloadInfo(DownloadInfo task);

    DownloadInfo queryTaskById(int id);

    DownloadInfo onDownloadFinished(int id, long tag);

    List<DownloadInfo> queryTasksByName(String name);

    void clearAll();

    void replaceSegments(int id, List<DownloadChunk> segments);

    void updateSegment(DownloadChunk segment);

    void saveTask(DownloadInfo task);

    DownloadInfo queryTaskByKey(int id, long key);

    List<DownloadChunk> getChunks(int id);

    List<DownloadInfo> queryTasksByTag(String tag);

    boolean hasTasks();

    DownloadInfo queryLatestTask(int id, long time);

    List<DownloadInfo> queryTasksByPath(String path);

    void removeTask(int id);

    boolean isEmpty();

    boolean removeDownloadInfo(int id);

    boolean removeAllChunks(int id);

    DownloadInfo onDownloadStopped(int id);

    DownloadInfo queryCompletedTask(int id);

    DownloadInfo onRetry(int id);

    DownloadInfo onDownloadPrepare(int id);
}
