package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskDatabase extends IDownloadTaskStore.Stub implements TaskStoreBase {
    private static volatile SQLiteDatabase sDatabase;
    private StatementCache taskTable;
    private StatementCache segmentTable;
    private volatile boolean dirty;

    IDownloadCallback listener = null;

    // Rewrites the changed task rows and their chunks inside one transaction.
    private void persistBatch(List insertTasks, List allIds, SparseArray skipUpdate, SparseArray segmentCache, SparseArray allTasks) {
        int count = skipUpdate.size();
        if (count < 0 || sDatabase == null) return;
        synchronized (sDatabase) {
            try {
                sDatabase.beginTransaction();

                if (!insertTasks.isEmpty()) {
                    SettingsStore prefs = SettingsStore.getDefault();
                    boolean hasBackup = prefs.getBoolean(StringDecryptor.decrypt(""), false);
                    if (hasBackup) {
                        String[] idArray = new String[insertTasks.size()];
                        for (int i = 0; i < insertTasks.size(); i++) {
                            idArray[i] = String.valueOf(insertTasks.get(i));
                        }
                        String placeholder = StringDecryptor.decrypt("") + new String(new char[insertTasks.size() - 1]).replace("\0", StringDecryptor.decrypt("")) + StringDecryptor.decrypt("");
                        sDatabase.delete(StringDecryptor.decrypt(""), placeholder, idArray);
                        sDatabase.delete(StringDecryptor.decrypt(""), placeholder, idArray);
                    } else {
                        String idStr = TextUtils.join(StringDecryptor.decrypt(""), allIds);
                        sDatabase.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{idStr});
                        sDatabase.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{idStr});
                    }
                }

                for (int i = 0; i < count; i++) {
                    int taskId = skipUpdate.keyAt(i);
                    DownloadInfo task = (DownloadInfo) skipUpdate.get(taskId);

                    sDatabase.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{String.valueOf(taskId)});

                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.id));
                    values.put(StringDecryptor.decrypt(""), task.url);
                    values.put(StringDecryptor.decrypt(""), task.savePath);
                    values.put(StringDecryptor.decrypt(""), task.tempPath);
                    values.put(StringDecryptor.decrypt(""), task.fileName);
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.chunkCount));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.getStatus()));
                    values.put(StringDecryptor.decrypt(""), Long.valueOf(task.getCurBytes()));
                    values.put(StringDecryptor.decrypt(""), Long.valueOf(task.totalBytes));
                    values.put(StringDecryptor.decrypt(""), task.eTag);
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.onlyWifi ? 1 : 0));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.forceDownload ? 1 : 0));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.maxRetryCount));
                    values.put(StringDecryptor.decrypt(""), task.extra);
                    values.put(StringDecryptor.decrypt(""), task.mimeType);
                    values.put(StringDecryptor.decrypt(""), task.title);
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.showNotification ? 1 : 0));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.notificationVisibility));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.firstDownload ? 1 : 0));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.firstSuccess ? 1 : 0));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.httpsToHttpRetry ? 1 : 0));
                    values.put(StringDecryptor.decrypt(""), Long.valueOf(task.downloadTime));
                    values.put(StringDecryptor.decrypt(""), task.packageName);
                    values.put(StringDecryptor.decrypt(""), task.md5);
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.retryDelayEnabled ? 1 : 0));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.curRetryCount));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.retryDelayStatus.ordinal()));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.httpServiceFallback ? 1 : 0));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.reuseRunnable ? 1 : 0));
                    values.put(StringDecryptor.decrypt(""), task.retryDelaySchedule);
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.chunkDowngradeRetry ? 1 : 0));
                    values.put(StringDecryptor.decrypt(""), task.getBackupUrlsJson());
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.backupUrlRetryCount));
                    values.put(StringDecryptor.decrypt(""), Long.valueOf(task.realDownloadTime));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.retryScheduleMinutes));
                    values.put(StringDecryptor.decrypt(""), Integer.valueOf(task.independentProcess ? 1 : 0));
                    values.put(StringDecryptor.decrypt(""), task.downloadSettings != null ? task.downloadSettings.toString() : task.downloadSettingsString);

                    sDatabase.insert(StringDecryptor.decrypt(""), null, values);

                    if (task.chunkCount > 1) {
                        List<DownloadChunk> chunks = getChunks(taskId);
                        if (chunks.size() > 0) {
                            sDatabase.delete(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[]{String.valueOf(taskId)});
                            Iterator iter = chunks.iterator();
                            while (iter.hasNext()) {
                                DownloadChunk chunk = (DownloadChunk) iter.next();
                                chunk.id = task.getId();

                                ContentValues chunkVals = new ContentValues();
                                chunkVals.put(StringDecryptor.decrypt(""), Integer.valueOf(chunk.id));
                                chunkVals.put(StringDecryptor.decrypt(""), Integer.valueOf(chunk.chunkIndex));
                                chunkVals.put(StringDecryptor.decrypt(""), Long.valueOf(chunk.startOffset));
                                chunkVals.put(StringDecryptor.decrypt(""), Long.valueOf(chunk.getCurrentOffset()));
                                chunkVals.put(StringDecryptor.decrypt(""), Long.valueOf(chunk.endOffset));
                                chunkVals.put(StringDecryptor.decrypt(""), Long.valueOf(chunk.contentLength));
                                chunkVals.put(StringDecryptor.decrypt(""), Integer.valueOf(chunk.getHostChunkIndex()));
                                sDatabase.insert(StringDecryptor.decrypt(""), null, chunkVals);
                            }
                        }
                    }
                }

                if (segmentCache != null && allTasks != null) {
                    synchronized (segmentCache) {
                        int total = segmentCache.size();
                        for (int j = 0; j < total; j++) {
                            int key = ((DownloadInfo) segmentCache.valueAt(j)).getId();
                            List chunks = getChunks(key);
                            List filtered = DownloadFileUtils.buildTaskTree(chunks);
                            if (filtered != null && filtered.size() > 0) {
                                allTasks.put(key, filtered);
                            }
                        }
                    }
                }
                sDatabase.setTransactionSuccessful();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                endTransactionSafely();
            }
        }
    }

    private static void applyExtraInfoToAll(List tasks) {
        try {
            Iterator iter = tasks.iterator();
            while (iter.hasNext()) {
                DownloadInfo task = (DownloadInfo) iter.next();
                if (task != null && task.isCheckPassed()) {
                    DownloadFileUtils.applyExtraInfo(task);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private static void updateIntField(int taskId, int chunkIdx, int segIdx, int value, SQLiteStatement stmt) {
        try {
            synchronized (stmt) {
                ContentValues values = new ContentValues();
                values.put(StringDecryptor.decrypt(""), Integer.valueOf(value));
                sDatabase.update(StringDecryptor.decrypt(""), values, StringDecryptor.decrypt(""),
                        new String[]{Integer.toString(taskId), Integer.toString(chunkIdx), Integer.toString(segIdx)});
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void updateLongField(int taskId, int chunkIdx, int segIdx, long value, SQLiteStatement stmt) {
        try {
            synchronized (stmt) {
                ContentValues values = new ContentValues();
                values.put(StringDecryptor.decrypt(""), Long.valueOf(value));
                sDatabase.update(StringDecryptor.decrypt(""), values, StringDecryptor.decrypt(""),
                        new String[]{Integer.toString(taskId), Integer.toString(chunkIdx), Integer.toString(segIdx)});
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void updateLongFieldByTwoKeys(int taskId, int chunkIdx, long value, SQLiteStatement stmt) {
        try {
            synchronized (stmt) {
                ContentValues values = new ContentValues();
                values.put(StringDecryptor.decrypt(""), Long.valueOf(value));
                sDatabase.update(StringDecryptor.decrypt(""), values, StringDecryptor.decrypt(""),
                        new String[]{Integer.toString(taskId), Integer.toString(chunkIdx)});
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateRecord(int taskId, ContentValues values) {
        Executor executor;
        ensureDatabase();
        if (sDatabase != null) {
            if (DownloadFileUtils.isMainThread()) {
                executor = DownloadCenter.getTaskExecutor();
                if (executor == null) return;
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        updateWithRetry(taskId, values);
                    }
                });
                return;
            }
            updateWithRetry(taskId, values);
        }
    }

    private static void executeWithId(int id, SQLiteStatement stmt) {
        if (stmt == null) return;
        try {
            synchronized (stmt) {
                stmt.bindLong(1, id);
                stmt.execute();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void insertSegment(DownloadChunk chunk, SQLiteStatement stmt) {
        if (chunk != null && stmt != null) {
            try {
                synchronized (stmt) {
                    if (stmt != null) {
                        chunk.bindIndex = 0;
                        stmt.clearBindings();
                        chunk.bindIndex++;
                        stmt.bindLong(chunk.bindIndex, chunk.id);
                        chunk.bindIndex++;
                        stmt.bindLong(chunk.bindIndex, chunk.chunkIndex);
                        chunk.bindIndex++;
                        stmt.bindLong(chunk.bindIndex, chunk.startOffset);
                        chunk.bindIndex++;
                        stmt.bindLong(chunk.bindIndex, chunk.getCurrentOffset());
                        chunk.bindIndex++;
                        stmt.bindLong(chunk.bindIndex, chunk.endOffset);
                        chunk.bindIndex++;
                        stmt.bindLong(chunk.bindIndex, chunk.contentLength);
                        chunk.bindIndex++;
                        stmt.bindLong(chunk.bindIndex, chunk.getHostChunkIndex());
                    }
                    stmt.executeInsert();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static void insertTask(DownloadInfo task, SQLiteStatement stmt) {
        if (task != null && stmt != null) {
            try {
                synchronized (stmt) {
                    task.bindTo(stmt);
                    stmt.executeInsert();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static void updateWithRetry(int id, ContentValues values) {
        try {
            int retries = 10;
            while (sDatabase.isDbLockedByCurrentThread() && --retries >= 0) {
                try {
                    Thread.sleep(5L);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            try {
                sDatabase.update(StringDecryptor.decrypt(""), values, StringDecryptor.decrypt(""), new String[]{String.valueOf(id)});
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void saveTask(DownloadInfo task) {
        Executor executor;
        ensureDatabase();
        if (sDatabase != null && taskTable != null) {
            if (DownloadFileUtils.isMainThread()) {
                executor = DownloadCenter.getTaskExecutor();
                if (executor == null) return;
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            insertTask(task, taskTable.getInsertStatement());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            try {
                insertTask(task, taskTable.getInsertStatement());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static void updateTaskStatement(DownloadInfo task, SQLiteStatement stmt) {
        if (task != null && stmt != null) {
            try {
                synchronized (stmt) {
                    task.bindTo(stmt);
                    stmt.bindLong(task.COLUMN_COUNT + 1, task.getId());
                    stmt.execute();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void saveOrUpdateTask(DownloadInfo task) {
        if (task == null) return;
        try {
            if (!containsTask(task.getId())) {
                saveTask(task);
            } else if (taskTable != null) {
                try {
                    updateTaskStatement(task, taskTable.getUpdateStatement());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void ensureDatabase() {
        if (sDatabase == null || taskTable == null || segmentTable == null) {
            synchronized (TaskDatabase.class) {
                boolean needInit = sDatabase == null || taskTable == null || segmentTable == null;
                if (needInit) {
                    try {
                        SQLiteDatabase db = sDatabase != null ? sDatabase : DownloadDbHelper.getInstance().getWritableDatabase();
                        taskTable = new StatementCache(db, StringDecryptor.decrypt(""), TableColumns.taskColumns, TableColumns.taskKeys);
                        segmentTable = new StatementCache(db, StringDecryptor.decrypt(""), TableColumns.segmentColumns, TableColumns.segmentKeys);
                        sDatabase = db;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void endTransactionSafely() {
        try {
            if (sDatabase != null && sDatabase.inTransaction()) {
                sDatabase.endTransaction();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private synchronized void clearAllTables() {
        try {
            sDatabase.beginTransaction();
            String tableTasks = StringDecryptor.decrypt("");
            String tableChunks = StringDecryptor.decrypt("");
            sDatabase.delete(tableTasks, null, null);
            sDatabase.delete(tableChunks, null, null);
            sDatabase.setTransactionSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            endTransactionSafely();
        }
    }

    @Override
    public final DownloadInfo updateTaskField(int taskId, int newStatus) {
        ensureDatabase();
        if (sDatabase == null) return null;
        try {
            int retries = 10;
            while (sDatabase.isDbLockedByCurrentThread() && --retries >= 0) {
                try {
                    Thread.sleep(5L);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            ContentValues v = new ContentValues();
            v.put(StringDecryptor.decrypt(""), Integer.valueOf(newStatus));
            sDatabase.update(StringDecryptor.decrypt(""), v, StringDecryptor.decrypt(""), new String[]{Integer.toString(taskId)});
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final DownloadInfo markTaskCompleted(int taskId, long completedTime) {
        ContentValues v = new ContentValues();
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(4));
        v.put(StringDecryptor.decrypt(""), Long.valueOf(completedTime));
        updateRecord(taskId, v);
        return null;
    }

    @Override
    public final DownloadInfo markTaskFailed(int taskId, long creationTime, String code, String errorMsg) {
        ContentValues v = new ContentValues();
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(3));
        v.put(StringDecryptor.decrypt(""), Long.valueOf(creationTime));
        v.put(StringDecryptor.decrypt(""), code);
        if (!TextUtils.isEmpty(errorMsg)) {
            v.put(StringDecryptor.decrypt(""), errorMsg);
        }
        updateRecord(taskId, v);
        return null;
    }

    @Override
    public final List<DownloadInfo> getTasksByName(String name) {
        ensureDatabase();
        List<DownloadInfo> results = new ArrayList<>();
        if (sDatabase != null) {
            Cursor cursor = null;
            try {
                String sql = String.format(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                cursor = sDatabase.rawQuery(sql, new String[]{name});
                while (cursor.moveToNext()) {
                    results.add(new DownloadInfo(cursor));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return results;
    }

    @Override
    public final void reloadAll() {
        reloadTasks(null, null, null);
    }

    @Override
    public final void updateTaskIntField(int taskId, int chunkIndex, int segIndex, int value) {
        Executor executor;
        ensureDatabase();
        if (taskId == 0 || segIndex < 0 || chunkIndex < 0 || value < 0 || sDatabase == null || segmentTable == null) return;
        if (DownloadFileUtils.isMainThread()) {
            executor = DownloadCenter.getTaskExecutor();
            if (executor == null) return;
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        updateIntField(taskId, chunkIndex, segIndex, value, segmentTable.getUpdateStatement());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        try {
            updateIntField(taskId, chunkIndex, segIndex, value, segmentTable.getUpdateStatement());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateTaskLongField(int taskId, int chunkIndex, int segIndex, long value) {
        Executor executor;
        ensureDatabase();
        if (taskId == 0 || chunkIndex < 0 || segIndex < 0 || value < 0 || sDatabase == null || segmentTable == null) return;
        if (DownloadFileUtils.isMainThread()) {
            executor = DownloadCenter.getTaskExecutor();
            if (executor == null) return;
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        updateLongField(taskId, chunkIndex, segIndex, value, segmentTable.getUpdateStatement());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        try {
            updateLongField(taskId, chunkIndex, segIndex, value, segmentTable.getUpdateStatement());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateTaskLongFieldByTwoKeys(int taskId, int segIndex, long value) {
        Executor executor;
        ensureDatabase();
        if (taskId == 0 || segIndex < 0 || value < 0 || sDatabase == null || segmentTable == null) return;
        if (DownloadFileUtils.isMainThread()) {
            executor = DownloadCenter.getTaskExecutor();
            if (executor == null) return;
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        updateLongFieldByTwoKeys(taskId, segIndex, value, segmentTable.getUpdateStatement());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        try {
            updateLongFieldByTwoKeys(taskId, segIndex, value, segmentTable.getUpdateStatement());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void saveChunks(int taskId, List<DownloadChunk> chunks) {
    }

    public final void notifyListener(SparseArray<DownloadInfo> allSegments, SparseArray<List<DownloadChunk>> segmentsByTaskId) {
        try {
            HashMap segMap = DownloadFileUtils.sparseArrayToMap(allSegments);
            HashMap taskMap = DownloadFileUtils.sparseArrayToMap(segmentsByTaskId);
            if (listener != null) {
                listener.onChanged(segMap, taskMap);
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public final void reloadTasks(final SparseArray<DownloadInfo> segmentsByTaskId, final SparseArray<List<DownloadChunk>> allSegments, final InitCallback callback) {
        try {
            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    ensureDatabase();
                    if (sDatabase == null) return;

                    SparseArray safeSegMap = segmentsByTaskId != null ? segmentsByTaskId : new SparseArray();
                    SparseArray safeTaskMap = allSegments != null ? allSegments : new SparseArray();
                    SettingsProvider settings = DownloadCenter.getSettingsProvider();
                    SparseArray pendingUpdates = new SparseArray();
                    List needsInsert = new ArrayList();
                    List insertEntries = new ArrayList();

                    Cursor cursor = null;
                    try {
                        try {
                            cursor = sDatabase.rawQuery(StringDecryptor.decrypt(""), null);
                            while (cursor.moveToNext()) {
                                DownloadInfo task = new DownloadInfo(cursor);

                                int[] finishedStatuses = new int[]{4, 3, -1, 5, 8};
                                boolean isFinished = false;
                                int currentStatus = task.getStatus();
                                for (int i = 0; i < finishedStatuses.length; i++) {
                                    if (currentStatus == finishedStatuses[i]) {
                                        isFinished = true;
                                        break;
                                    }
                                }
                                if (!isFinished) {
                                    int[] partialStatuses = new int[]{1, 2};
                                    for (int i = 0; i < partialStatuses.length; i++) {
                                        if (currentStatus == partialStatuses[i] && task.getCurBytes() > 0) {
                                            isFinished = true;
                                            break;
                                        }
                                    }
                                }
                                if (isFinished) {
                                    task.setStatus(-5);
                                }

                                // Tasks without a save path or file name are always dropped.
                                boolean keepInList = true;
                                String saveDir = task.savePath;
                                String fileName = task.fileName;
                                if (!TextUtils.isEmpty(saveDir) && !TextUtils.isEmpty(fileName)) {
                                    File localFile = new File(saveDir, fileName);
                                    boolean shouldKeep = false;
                                    if (BitFlags.isFlagSet(131072)) {
                                        if (task.getStatus() == 1 && task.getCurBytes() <= 0) {
                                            shouldKeep = true;
                                        } else if (task.getStatus() != -3 && !task.existsInTempPath()) {
                                            task.resetProgress();
                                        }
                                    } else {
                                        if (task.getStatus() == 1 && task.getCurBytes() <= 0) {
                                            shouldKeep = true;
                                        } else if (task.getStatus() != -3 && !task.existsInTempPath()) {
                                            shouldKeep = true;
                                        }
                                    }
                                    if (BitFlags.isFlagSet(33554432) && task.getStatus() == -3 && !localFile.exists()) {
                                        shouldKeep = true;
                                    }
                                    keepInList = shouldKeep;
                                }

                                if (keepInList) {
                                    needsInsert.add(Integer.valueOf(task.getId()));
                                    insertEntries.add(task);
                                } else {
                                    int key = task.getId();
                                    int resolvedId = 0;
                                    if (settings != null) {
                                        resolvedId = settings.resolve(task.url, task.savePath);
                                    }
                                    if (resolvedId != key) {
                                        task.id = resolvedId;
                                        pendingUpdates.put(key, task);
                                    }
                                    if (safeSegMap != null) {
                                        synchronized (safeSegMap) {
                                            safeSegMap.put(task.getId(), task);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    applyExtraInfoToAll(insertEntries);
                    persistBatch(insertEntries, needsInsert, pendingUpdates, safeSegMap, safeTaskMap);

                    try {
                        if (safeSegMap != null) {
                            synchronized (safeSegMap) {
                                List<Integer> gcTasks = new ArrayList<>();
                                for (int i = 0; i < safeSegMap.size(); i++) {
                                    int key = safeSegMap.keyAt(i);
                                    if (key == 0) continue;
                                    DownloadInfo task = (DownloadInfo) safeSegMap.get(key);
                                    if (BitFlags.isFlagSet(8192)) {
                                        if (task != null && !task.existsInTempOrSavePath()) {
                                            if (task.getStatus() == -3) continue;
                                            gcTasks.add(Integer.valueOf(task.getId()));
                                            safeTaskMap.remove(task.getId());
                                        }
                                    } else {
                                        if (task != null && !task.existsInTempOrSavePath()) {
                                            gcTasks.add(Integer.valueOf(task.getId()));
                                            safeTaskMap.remove(task.getId());
                                        }
                                    }
                                }
                                for (Integer id : gcTasks) {
                                    safeSegMap.remove(id.intValue());
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        if (callback != null) {
                            callback.onReady();
                            dirty = true;
                        }
                        notifyListener(safeSegMap, safeTaskMap);
                    }
                }
            };
            Executor executor = DownloadCenter.getTaskExecutor();
            if (executor != null) {
                executor.execute(task);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setListener(IDownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void saveSegment(final DownloadChunk segment) {
        Executor executor;
        ensureDatabase();
        if (sDatabase != null && segmentTable != null) {
            if (DownloadFileUtils.isMainThread()) {
                executor = DownloadCenter.getTaskExecutor();
                if (executor == null) return;
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            insertSegment(segment, segmentTable.getInsertStatement());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            try {
                insertSegment(segment, segmentTable.getInsertStatement());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean containsTask(int id) {
        try {
            return getTaskInfo(id) != null;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean addTask(final DownloadInfo task) {
        Executor executor;
        ensureDatabase();
        if (task == null || sDatabase == null) return false;
        if (DownloadFileUtils.isMainThread()) {
            executor = DownloadCenter.getTaskExecutor();
            if (executor == null) return false;
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    saveOrUpdateTask(task);
                }
            });
        } else {
            saveOrUpdateTask(task);
        }
        return true;
    }

    @Override
    public final DownloadInfo getTaskInfo(int id) {
        ensureDatabase();
        if (sDatabase == null) return null;
        Cursor cursor = null;
        try {
            try {
                cursor = sDatabase.rawQuery(String.format(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), new String[]{Integer.toString(id)});
                if (cursor.moveToNext()) {
                    DownloadInfo task = new DownloadInfo(cursor);
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    return task;
                }
                if (cursor != null) {
                    try {
                        cursor.close();
                        return null;
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                        return null;
                    }
                }
                return null;
            } catch (Throwable e3) {
                e3.printStackTrace();
                if (cursor != null) {
                    try {
                        cursor.close();
                        return null;
                    } catch (Throwable e4) {
                        e4.printStackTrace();
                        return null;
                    }
                }
                return null;
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e5) {
                    e5.printStackTrace();
                }
            }
        }
    }

    @Override
    public final DownloadInfo findTaskAfter(int taskId, long time) {
        ContentValues v = new ContentValues();
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(-1));
        v.put(StringDecryptor.decrypt(""), Long.valueOf(time));
        if (time > 0) {
            v.put(StringDecryptor.decrypt(""), Integer.valueOf(0));
        }
        updateRecord(taskId, v);
        return null;
    }

    @Override
    public final List<DownloadInfo> getTasksByUrl(String str) {
        return null;
    }

    @Override
    public final void resumeAll() {
        Executor executor;
        ensureDatabase();
        if (sDatabase == null) return;
        if (DownloadFileUtils.isMainThread()) {
            executor = DownloadCenter.getTaskExecutor();
            if (executor == null) return;
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    clearAllTables();
                }
            });
            return;
        }
        clearAllTables();
    }

    @Override
    public final void removeChunks(int taskId, List<DownloadChunk> chunks) {
        try {
            pauseTask(taskId);
            if (chunks != null) {
                Iterator iter = chunks.iterator();
                while (iter.hasNext()) {
                    DownloadChunk chunk = (DownloadChunk) iter.next();
                    if (chunk != null) {
                        saveSegment(chunk);
                        if (chunk.hasSubChunks()) {
                            Iterator subIter = chunk.subChunks.iterator();
                            while (subIter.hasNext()) {
                                saveSegment((DownloadChunk) subIter.next());
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void removeTask(DownloadChunk segment) {
        saveSegment(segment);
    }

    @Override
    public final void pruneTask(DownloadInfo task) {
    }

    @Override
    public final DownloadInfo findTaskBetween(int taskId, long time) {
        ContentValues v = new ContentValues();
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(-3));
        v.put(StringDecryptor.decrypt(""), Long.valueOf(time));
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(0));
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(0));
        updateRecord(taskId, v);
        return null;
    }

    @Override
    public final List<DownloadChunk> getChunks(int taskId) {
        List<DownloadChunk> chunks = new ArrayList<>();
        ensureDatabase();
        if (sDatabase != null) {
            Cursor cursor = null;
            try {
                String sql = String.format(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                cursor = sDatabase.rawQuery(sql, new String[]{Integer.toString(taskId)});
                while (cursor.moveToNext()) {
                    chunks.add(new DownloadChunk(cursor));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return chunks;
    }

    @Override
    public final List<DownloadInfo> getTasksByPath(String str) {
        return null;
    }

    @Override
    public final boolean isAnyRunning() {
        return dirty;
    }

    @Override
    public final DownloadInfo findChunkAt(int taskId, long time) {
        ContentValues v = new ContentValues();
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(-2));
        v.put(StringDecryptor.decrypt(""), Long.valueOf(time));
        updateRecord(taskId, v);
        return null;
    }

    @Override
    public final List<DownloadInfo> getTasksByFolder(String str) {
        return null;
    }

    @Override
    public final void pauseTask(final int taskId) {
        Executor executor;
        ensureDatabase();
        if (sDatabase != null && segmentTable != null) {
            if (DownloadFileUtils.isMainThread()) {
                executor = DownloadCenter.getTaskExecutor();
                if (executor == null) return;
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            executeWithId(taskId, segmentTable.getDeleteStatement());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            try {
                executeWithId(taskId, segmentTable.getDeleteStatement());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean hasPausedTasks() {
        return false;
    }

    @Override
    public final DownloadInfo findTaskBefore(int taskId, long time) {
        ContentValues v = new ContentValues();
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(-4));
        v.put(StringDecryptor.decrypt(""), Long.valueOf(time));
        updateRecord(taskId, v);
        return null;
    }

    @Override
    public final boolean isTaskCompleted(int taskId) {
        ensureDatabase();
        if (sDatabase != null && taskTable != null) {
            try {
                executeWithId(taskId, taskTable.getDeleteStatement());
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public final boolean isTaskFailed(final int taskId) {
        Executor executor;
        if (DownloadFileUtils.isMainThread()) {
            executor = DownloadCenter.getTaskExecutor();
            if (executor == null) return false;
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    isTaskCompleted(taskId);
                    pauseTask(taskId);
                }
            });
        } else {
            isTaskCompleted(taskId);
            pauseTask(taskId);
        }
        return true;
    }

    @Override
    public final DownloadInfo getTaskById(int id) {
        return null;
    }

    @Override
    public final DownloadInfo getTaskByIndex(int taskId) {
        ContentValues v = new ContentValues();
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(5));
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(0));
        updateRecord(taskId, v);
        return null;
    }

    @Override
    public final DownloadInfo getTaskByGroup(int taskId) {
        ContentValues v = new ContentValues();
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(1));
        updateRecord(taskId, v);
        return null;
    }

    @Override
    public final DownloadInfo getTaskByTag(int taskId) {
        ContentValues v = new ContentValues();
        v.put(StringDecryptor.decrypt(""), Integer.valueOf(-7));
        updateRecord(taskId, v);
        return null;
    }
}
