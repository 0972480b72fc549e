package com.elnorel.spycatsquad;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records and their chunks held in memory, by download id. The status writers set the
 * status of each step: 1 prepare, 3 connected, 4 downloading, 5 retry, -1 failed, -2 paused, -3 done, -7 blocked.
 */
public final class MemoryStore {
    public final SparseArray<DownloadInfo> tasksById = new SparseArray<>();
    public final SparseArray<List<DownloadChunk>> pending = new SparseArray<>();

    private DownloadInfo setStatus(int id, int status) {
        DownloadInfo task = getCachedTask(id);
        if (task != null) {
            task.setStatus(status);
        }
        return task;
    }

    public DownloadInfo getCachedTask(int id) {
        synchronized (tasksById) {
            return tasksById.get(id);
        }
    }

    public boolean putTask(DownloadInfo task) {
        if (task == null) {
            return false;
        }
        synchronized (tasksById) {
            tasksById.put(task.getId(), task);
        }
        return true;
    }

    /** Sets the chunk count. */
    public DownloadInfo createTask(int id, int chunkCount) {
        DownloadInfo task = getCachedTask(id);
        if (task != null) {
            task.chunkCount = chunkCount;
        }
        return task;
    }

    public DownloadInfo createTaskByTime(int id, long curBytes) {
        DownloadInfo task = setStatus(id, 4);
        if (task != null) {
            task.setCurBytes(curBytes);
        }
        return task;
    }

    public DownloadInfo createTaskWithPath(int id, long totalBytes, String eTag, String name) {
        DownloadInfo task = setStatus(id, 3);
        if (task != null) {
            task.totalBytes = totalBytes;
            task.eTag = eTag;
            if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(task.fileName)) {
                task.fileName = name;
            }
        }
        return task;
    }

    public DownloadInfo queryTaskByIdAndTag(int id, long totalBytes) {
        DownloadInfo task = setStatus(id, -3);
        if (task != null) {
            task.setCurBytes(totalBytes);
            task.curRetryCount = 0;
        }
        return task;
    }

    public DownloadInfo queryTaskByKey(int id, long curBytes) {
        DownloadInfo task = setStatus(id, -1);
        if (task != null) {
            task.setCurBytes(curBytes);
        }
        return task;
    }

    public DownloadInfo queryLatestTask(int id, long curBytes) {
        DownloadInfo task = setStatus(id, -2);
        if (task != null) {
            task.setCurBytes(curBytes);
        }
        return task;
    }

    public DownloadInfo queryTaskByStatus(int id) {
        return setStatus(id, -7);
    }

    public DownloadInfo queryCompletedTask(int id) {
        return getCachedTask(id);
    }

    public DownloadInfo queryFailedTask(int id) {
        return setStatus(id, 5);
    }

    public DownloadInfo queryPendingTask(int id) {
        return setStatus(id, 1);
    }

    /** Records whose url (0), file name (1), mime type (2) or save path (3) is the given one. */
    private List<DownloadInfo> query(int field, String value) {
        List<DownloadInfo> found = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return found;
        }
        synchronized (tasksById) {
            for (int i = 0; i < tasksById.size(); i++) {
                DownloadInfo task = tasksById.valueAt(i);
                String v = field == 0 ? task.url : field == 1 ? task.fileName : field == 2 ? task.mimeType : task.savePath;
                if (value.equals(v)) {
                    found.add(task);
                }
            }
        }
        return found;
    }

    public List<DownloadInfo> queryTasksByUrl(String url) {
        return query(0, url);
    }

    public List<DownloadInfo> queryTasksByName(String name) {
        return query(1, name);
    }

    public List<DownloadInfo> queryTasksByTag(String mimeType) {
        return query(2, mimeType);
    }

    public List<DownloadInfo> queryTasksByPath(String path) {
        return query(3, path);
    }

    public List<DownloadChunk> querySegments(int id) {
        synchronized (pending) {
            List<DownloadChunk> chunks = pending.get(id);
            return chunks == null ? new ArrayList<DownloadChunk>() : new ArrayList<>(chunks);
        }
    }

    public void storeSegments(int id, List<DownloadChunk> chunks) {
        synchronized (pending) {
            pending.put(id, new ArrayList<>(chunks));
        }
    }

    public void storeSegment(DownloadChunk chunk) {
        if (chunk == null) {
            return;
        }
        synchronized (pending) {
            List<DownloadChunk> chunks = pending.get(chunk.id);
            if (chunks == null) {
                chunks = new ArrayList<>();
                pending.put(chunk.id, chunks);
            }
            chunks.add(chunk);
        }
    }

    /** Sets the current offset of one chunk. */
    public void updateLongField(int id, int chunkIndex, long offset) {
        synchronized (pending) {
            List<DownloadChunk> chunks = pending.get(id);
            if (chunks != null) {
                for (DownloadChunk chunk : chunks) {
                    if (chunk.chunkIndex == chunkIndex) {
                        chunk.setCurrentOffset(offset);
                    }
                }
            }
        }
    }

    public boolean existsTask(int id) {
        synchronized (tasksById) {
            tasksById.remove(id);
        }
        return true;
    }

    public boolean isDownloading(int id) {
        synchronized (pending) {
            pending.remove(id);
        }
        return true;
    }

    public void removeTask(int id) {
        existsTask(id);
        isDownloading(id);
    }

    public void clearAll() {
        synchronized (tasksById) {
            tasksById.clear();
        }
        synchronized (pending) {
            pending.clear();
        }
    }
}
