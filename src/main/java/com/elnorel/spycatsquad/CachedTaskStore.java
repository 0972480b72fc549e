package com.elnorel.spycatsquad;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.b.InfoCacheState;
import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public final class CachedTaskStore implements DownloadDao{

    private volatile boolean started;    

    private WeakHandler.MessageListener messageHandler;

    volatile boolean ready;

    private WeakHandler handler;

    public TaskStoreBase delegate;

    public final MemoryStore memoryStore;

    public CachedTaskStore() {
        memoryStore = new MemoryStore();
        boolean useSqliteDb = SettingsStore.getDefault().getBoolean(StringDecryptor.decrypt(""), false);
        if (useSqliteDb) {
            if (DownloadFileUtils.isMainProcess()) {
                delegate = new TaskDatabase();
            } else {
                FallbackTaskStore fallbackTaskStore = new FallbackTaskStore();
                delegate = fallbackTaskStore;
                fallbackTaskStore.listener = new FallbackTaskStore.Listener() {
                    @Override
                    public final void onFallback() {
                        TaskDatabase taskDatabase = new TaskDatabase();
                        delegate = taskDatabase;
                        StringDecryptor.decrypt("");
                        StringDecryptor.decrypt("");
                    }
                };
            }
        } else {
            delegate = new TaskDatabase();
        }
        ready = false;
        messageHandler = new WeakHandler.MessageListener() {
            @Override
            public final void onMessage(Message msg) {
                if (msg.what == 1) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                SystemChecks.runChecks();
                                recoverTasks();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    DownloadCenter.getRetryExecutor().execute(runnable);
                }
            }
        };
        handler = new WeakHandler(Looper.getMainLooper(), messageHandler);

        DownloadCenter.setState(InfoCacheState.LOADING);
        InitCallback initCallback = new InitCallback() {
            @Override
            public final void onReady() {
                synchronized (CachedTaskStore.this) {
                    ready = true;
                    CachedTaskStore.this.notifyAll();
                }
                scheduleRecovery();
                DownloadCenter.setState(InfoCacheState.READY);
            }
            
        };
        delegate.reloadTasks(memoryStore.tasksById, memoryStore.pending, initCallback);
    }

    private void dispatch(DownloadInfo task, boolean useBgService) {
        if (task != null) {
            if (DownloadFileUtils.canUseBackgroundDownload()) {
                if (useBgService) {
                    DownloadController downloadController = DownloadDatabase.getController(true);
                    if (downloadController != null) {
                        downloadController.addOrResumeTask(task);
                    } else {
                        delegate.addTask(task);
                    }
                }
            } else {
                delegate.addTask(task);
            }
        }
    }   

    
    @Override
    public final DownloadInfo updateChunkCount(int taskId, int processId) {
        DownloadInfo task = memoryStore.createTask(taskId, processId);
        dispatch(task, true);
        return task;
    }

    @Override
    public final DownloadInfo findTaskByTime(int taskId, long value) {
        DownloadInfo task = this.memoryStore.createTaskByTime(taskId, value);
        this.dispatch(task, false);
        return task;
    }

    @Override
    public final DownloadInfo findTaskByKeyAndName(int taskId, long value, String name, String path) {
        DownloadInfo task = this.memoryStore.createTaskWithPath(taskId, value, name, path);
        this.dispatch(task, true);
        return task;
    }
  
    @Override
    public final List<DownloadInfo> queryTasksByUrl(String url) {        
        return this.memoryStore.queryTasksByUrl(url);        
    }

    public final void scheduleRecovery() {
        boolean quickRetry = SettingsStore.getDefault().getBoolean(StringDecryptor.decrypt(""), false);
         long delay = 4000L;
         if (!quickRetry) {
            if (Build.VERSION.SDK_INT >= 23) {
               delay = 1000L;
            } else {
               delay = 5000L;
            }
         }

         Message message = this.handler.obtainMessage(1);
         this.handler.sendMessageDelayed(message, delay);        
    }

    @Override
    public final void updateTaskStatus(int taskId, int idx, int offset, int val) {
        if(DownloadFileUtils.canUseBackgroundDownload()) {
            DownloadController downloadController = DownloadDatabase.getController(true);
            if(downloadController != null) {
                downloadController.updateTaskState(taskId, idx, offset, val);
                return;
            }
        }
        delegate.updateTaskIntField(taskId, idx, offset, val);
    }

    @Override
    public final void updateTaskProgress(int taskId, int idx, int offset, long val) {
        if(DownloadFileUtils.canUseBackgroundDownload()) {
            DownloadController downloadController = DownloadDatabase.getController(true);
            if(downloadController != null) {
                downloadController.updateTaskProgress(taskId, idx, offset, val);
            }else{
                delegate.updateTaskLongField(taskId, idx, offset, val);
            }
        }else{
            delegate.updateTaskLongField(taskId, idx, offset, val);
        }
    }

    @Override
    public final void updateChunk(int taskId, int idx, long val) {
        memoryStore.updateLongField(taskId, idx, val);
        if(DownloadFileUtils.canUseBackgroundDownload()) {
            DownloadController downloadController = DownloadDatabase.getController(true);
            if(downloadController != null) {
                downloadController.updateTaskBytes(taskId, idx, val);
                return;
            }
        }
        delegate.updateTaskLongFieldByTwoKeys(taskId, idx, val);
    }

    @Override
    public final void appendSegments(int taskId, List<DownloadChunk> segments) {        
        if(segments != null && segments.size() != 0) {
            memoryStore.storeSegments(taskId, segments);
            if(DownloadFileUtils.isMainProcessWithSuffix()) {                
                delegate.removeChunks(taskId, segments);                
            }
        }
    }

    @Override
    public final void insertChunk(DownloadChunk segment) {
        memoryStore.storeSegment(segment);
        if(DownloadFileUtils.canUseBackgroundDownload()) {
            DownloadController downloadController = DownloadDatabase.getController(true);
            if(downloadController != null) {
                downloadController.addTaskInfo(segment);
                return;
            }
        }

        this.delegate.saveSegment(segment);
    }

    @Override
    public final boolean updateDownloadInfo(DownloadInfo task) {
        if(task == null) {
            return false;
        }else {
            boolean result = memoryStore.putTask(task);
            dispatch(task, true);        
            return result;
        }
    }

    @Override
    public final DownloadInfo queryTaskById(int taskId) {        
        return memoryStore.getCachedTask(taskId);        
    }

    @Override
    public final DownloadInfo onDownloadFinished(int taskId, long value) {
        DownloadInfo task = this.memoryStore.queryTaskByIdAndTag(taskId, value);
        this.replaceSegments(taskId, null);
        return task;
    }

    @Override
    public final List<DownloadInfo> queryTasksByName(String name) {
        return this.memoryStore.queryTasksByName(name);
    }

    @Override
    public final void clearAll() {
        try {
            this.memoryStore.clearAll();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (DownloadFileUtils.canUseBackgroundDownload()) {
           DownloadController downloadController = DownloadDatabase.getController(true);
           if (downloadController != null) {
              downloadController.resumeAllTasks();
              return;
           }
        }
        this.delegate.resumeAll();
    }

    @Override
    public final void replaceSegments(int taskId, List<DownloadChunk> segments) {
        try {
            DownloadInfo task = this.memoryStore.getCachedTask(taskId);
            this.updateDownloadInfo(task);
            if (segments == null) {
               segments = this.memoryStore.querySegments(taskId);
            }

            if (!DownloadFileUtils.canUseBackgroundDownload()) {
               this.delegate.removeChunks(taskId, segments);
            } else {
               DownloadController downloadController = DownloadDatabase.getController(true);
               if (downloadController != null) {
                  downloadController.setTaskSegments(taskId, segments);
                  return;
               }

               this.delegate.removeChunks(taskId, segments);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    @Override
    public final void updateSegment(DownloadChunk segment) {
        if(DownloadFileUtils.canUseBackgroundDownload()) {
            DownloadController downloadController = DownloadDatabase.getController(true);
            if(downloadController != null) {
                downloadController.addTaskInfo(segment);
                return;
            }
        }

        this.delegate.saveSegment(segment);
    }

    @Override
    public final void saveTask(DownloadInfo task) {
        if (task != null) {
            memoryStore.putTask(task);
        }
    }

    @Override
    public final DownloadInfo queryTaskByKey(int taskId, long value) {
        DownloadInfo task = this.memoryStore.queryTaskByKey(taskId, value);
        this.replaceSegments(taskId, null);
        return task;
    }

    @Override
    public final List<DownloadChunk> getChunks(int taskId) {
        return this.memoryStore.querySegments(taskId);
    }

    @Override
    public final List<DownloadInfo> queryTasksByTag(String tag) {
        return this.memoryStore.queryTasksByTag(tag);        
    }

    @Override
    public final boolean hasTasks() {
        return this.ready;
    }

    @Override
    public final DownloadInfo queryLatestTask(int taskId, long value) {
        DownloadInfo task = this.memoryStore.queryLatestTask(taskId, value);
        this.replaceSegments(taskId, null);
        return task;
    }

    @Override
    public final List<DownloadInfo> queryTasksByPath(String path) {
        return memoryStore.queryTasksByPath(path);
    }

    @Override
    public final void removeTask(int taskId) {
        this.memoryStore.removeTask(taskId);
        if (DownloadFileUtils.canUseBackgroundDownload()) {
            DownloadController downloadController = DownloadDatabase.getController(true);
            if (downloadController != null) {
                downloadController.deleteTask(taskId);
                return;
            }
        }
        this.delegate.isTaskFailed(taskId);
    }

    @Override
    public final boolean isEmpty() {
        if (this.ready) {
            return true;
        }
        synchronized(this) {
            if (!this.ready) {
                Logger2.verbose(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // Waits at most five seconds for the store to finish loading
                try {
                    this.wait(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger2.verbose(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        return this.ready;
    }

    public final void recoverTasks() {
        if(ready) {
            if(started) {
                Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return;
            }
            started = true;
            if(!DownloadFileUtils.isMainProcess()) {
                return;
            }
            PendingTaskStore callback = DownloadCenter.getDownloadCallback();
            if(callback == null) {
                return;
            }
            List<String> names = callback.getTags();
            if(names.isEmpty()) {
                return;
            }
            SparseArray<DownloadInfo> tasksById = memoryStore.tasksById;
            if(tasksById == null) {
                return;
            }
            List<DownloadInfo> taskList = new ArrayList();
            synchronized(tasksById) {
                for(int i = 0; i < tasksById.size(); ++i) {
                    int id = tasksById.keyAt(i);
                    if(id != 0) {
                        DownloadInfo task = tasksById.get(id);
                        if(task != null && names.contains(task.mimeType) && task.getRealStatus() != -2) {
                            taskList.add(task);                            
                        }
                    }
                }
            }
            if(!taskList.isEmpty()) {
                callback.processTasks(taskList);                
            }
        }
    }

    @Override
    public final boolean removeDownloadInfo(int taskId) {       
        try {
            if (!DownloadFileUtils.canUseBackgroundDownload()) {
                delegate.isTaskCompleted(taskId);
            } else {
                DownloadController downloadController = DownloadDatabase.getController(true);
                if (downloadController != null) {
                    downloadController.isTaskCompleted(taskId);
                } else {
                    this.delegate.isTaskCompleted(taskId);
                }
            }
        } catch (SQLiteException e) {      
            e.printStackTrace();
        }
        return memoryStore.existsTask(taskId);
    }        

    @Override
    public final boolean removeAllChunks(int taskId) {
        if(DownloadFileUtils.canUseBackgroundDownload()) {
            DownloadController downloadController = DownloadDatabase.getController(true);
            if(downloadController != null) {
                downloadController.isTaskResumable(taskId);
            }else{
                this.delegate.pauseTask(taskId);
            }
        }else{
            this.delegate.pauseTask(taskId);
        }
        return memoryStore.isDownloading(taskId);

    }

    @Override
    public final DownloadInfo onDownloadStopped(int taskId) {
        DownloadInfo task = memoryStore.queryTaskByStatus(taskId);
        this.dispatch(task, true);
        return task;
    }

    @Override
    public final DownloadInfo queryCompletedTask(int taskId) {
        DownloadInfo task = memoryStore.queryCompletedTask(taskId);
        this.dispatch(task, true);
        return task;
    }

    @Override
    public final DownloadInfo onRetry(int taskId) {
        DownloadInfo task = memoryStore.queryFailedTask(taskId);
        this.dispatch(task, true);
        return task;
    }

    @Override
    public final DownloadInfo onDownloadPrepare(int taskId) {
        DownloadInfo task = memoryStore.queryPendingTask(taskId);
        this.dispatch(task, true);
        return task;
    }

}
