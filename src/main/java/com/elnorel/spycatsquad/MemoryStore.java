package com.elnorel.spycatsquad;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.b;
import com.ss.android.socialbase.downloader.g.c;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records and their chunks held in memory, by download id. The status writers set the
 * status of each step: 1 prepare, 3 connected, 4 downloading, 5 retry, -1 failed, -2 paused, -3 done, -7 blocked.
 */
public final class MemoryStore {
    public final SparseArray<c> tasksById = new SparseArray<>();
    public final SparseArray<List<b>> pending = new SparseArray<>();

    private c setStatus(int id, int status) {
        c task = getCachedTask(id);
        if (task != null) {
            task.setStatus(status);
        }
        return task;
    }

    public c getCachedTask(int id) {
        synchronized (tasksById) {
            return tasksById.get(id);
        }
    }

    public boolean putTask(c task) {
        if (task == null) {
            return false;
        }
        synchronized (tasksById) {
            tasksById.put(task.getId(), task);
        }
        return true;
    }

    /** Sets the chunk count. */
    public c createTask(int id, int chunkCount) {
        c task = getCachedTask(id);
        if (task != null) {
            task.chunkCount = chunkCount;
        }
        return task;
    }

    public c createTaskByTime(int id, long curBytes) {
        c task = setStatus(id, 4);
        if (task != null) {
            task.setCurBytes(curBytes);
        }
        return task;
    }

    public c createTaskWithPath(int id, long totalBytes, String eTag, String name) {
        c task = setStatus(id, 3);
        if (task != null) {
            task.totalBytes = totalBytes;
            task.eTag = eTag;
            if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(task.fileName)) {
                task.fileName = name;
            }
        }
        return task;
    }

    public c queryTaskByIdAndTag(int id, long totalBytes) {
        c task = setStatus(id, -3);
        if (task != null) {
            task.setCurBytes(totalBytes);
            task.curRetryCount = 0;
        }
        return task;
    }

    public c queryTaskByKey(int id, long curBytes) {
        c task = setStatus(id, -1);
        if (task != null) {
            task.setCurBytes(curBytes);
        }
        return task;
    }

    public c queryLatestTask(int id, long curBytes) {
        c task = setStatus(id, -2);
        if (task != null) {
            task.setCurBytes(curBytes);
        }
        return task;
    }

    public c queryTaskByStatus(int id) {
        return setStatus(id, -7);
    }

    public c queryCompletedTask(int id) {
        return getCachedTask(id);
    }

    public c queryFailedTask(int id) {
        return setStatus(id, 5);
    }

    public c queryPendingTask(int id) {
        return setStatus(id, 1);
    }

    /** Records whose url (0), file name (1), mime type (2) or save path (3) is the given one. */
    private List<c> query(int field, String value) {
        List<c> found = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return found;
        }
        synchronized (tasksById) {
            for (int i = 0; i < tasksById.size(); i++) {
                c task = tasksById.valueAt(i);
                String v = field == 0 ? task.url : field == 1 ? task.fileName : field == 2 ? task.mimeType : task.savePath;
                if (value.equals(v)) {
                    found.add(task);
                }
            }
        }
        return found;
    }

    public List<c> queryTasksByUrl(String url) {
        return query(0, url);
    }

    public List<c> queryTasksByName(String name) {
        return query(1, name);
    }

    public List<c> queryTasksByTag(String mimeType) {
        return query(2, mimeType);
    }

    public List<c> queryTasksByPath(String path) {
        return query(3, path);
    }

    public List<b> querySegments(int id) {
        synchronized (pending) {
            List<b> chunks = pending.get(id);
            return chunks == null ? new ArrayList<b>() : new ArrayList<>(chunks);
        }
    }

    public void storeSegments(int id, List<b> chunks) {
        synchronized (pending) {
            pending.put(id, new ArrayList<>(chunks));
        }
    }

    public void storeSegment(b chunk) {
        if (chunk == null) {
            return;
        }
        synchronized (pending) {
            List<b> chunks = pending.get(chunk.id);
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
            List<b> chunks = pending.get(id);
            if (chunks != null) {
                for (b chunk : chunks) {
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
