package com.elnorel.spycatsquad;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.b.ListenerType;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.List;

public class DownloadServiceClient implements BinderCallback, DownloadController {
    private static final String TAG = "\u045d";
    private DownloadController fallbackController = new DefaultDownloadController();
    private DownloadServiceController<IndependentProcessDownloadService> serviceConnector = DownloadCenter.getBackgroundPoolProvider();
    private volatile DownloadServiceInterface service;

    public DownloadServiceClient() {
        this.serviceConnector.setBinderCallback(this);
    }

    @Override
    public final void onDisconnected() {
        this.service = null;
    }

    @Override
    public final void onServiceBound(IBinder binder) {
        this.service = DownloadServiceInterface.DownloadServiceStub.asInterface(binder);
        if (TaskUtils.isBackgroundAllowed()) {
            setProgressListener(new ProgressListener() {
                @Override
                public final void onProgress(int id, int status) {
                    // status 1 marks the task completed and moves its pending segments over, status 2 marks it failed
                    if (status == 1) {
                        DownloadDatabase2.init(DownloadCenter.getAppContext());
                        DownloadDatabase2.markCompleted(id);
                        List<DownloadChunk> segments = DownloadDatabase.getController(false).getTaskSegments(id);
                        if (segments != null) {
                            List<DownloadChunk> remaining = TaskUtils.filterPending(segments);
                            DownloadDatabase.getController(true).updateSegmentsOnly(id, remaining);
                        }
                        return;
                    }
                    if (status == 2) {
                        DownloadDatabase2.init(DownloadCenter.getAppContext());
                        DownloadDatabase2.markFailed(id);
                    }
                }
            });
        }
    }

    @Override
    public final boolean isDownloadEnabled() {
        return DownloadCenter.hasPrimaryRequester();
    }

    @Override
    public final void setTaskTags(List<String> tags) {
        if (this.service == null) {
            this.fallbackController.setTaskTags(tags);
        } else {
            try {
                this.service.removeTasks(tags);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setTaskFlagAlt(int id, boolean flag) {
        if (this.service == null) {
            this.fallbackController.setTaskFlagAlt(id, flag);
        } else {
            try {
                this.service.setTaskRetry(id, flag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void updateSegmentsOnly(int id, List<DownloadChunk> segments) {
        if (this.service == null) {
            this.fallbackController.updateSegmentsOnly(id, segments);
        } else {
            try {
                this.service.resumeTasks(id, segments);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void attachServiceCallback(TaskRegistry callback) {
        if (callback != null) {
            DownloadServiceController<IndependentProcessDownloadService> connector = this.serviceConnector;
            if (connector != null) {
                connector.addTask(callback);
            }
        }
    }

    @Override
    public final void detachServiceCallback(TaskRegistry callback) {
        if (callback != null) {
            DownloadServiceController<IndependentProcessDownloadService> connector = this.serviceConnector;
            if (connector != null) {
                connector.removeTask(callback);
            }
        }
    }

    @Override
    public final void onTaskAdded(DownloadInfo task) {
    }

    @Override
    public final void setProgressListener(ProgressListener listener) {
        if (this.service != null) {
            try {
                this.service.registerListener(AidlConverter.toAidlProgressListener(listener));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void updateSegmentsOnly(int id, int value, DownloadLifecycleListener listener, ListenerType type, boolean flag) {
        if (this.service != null) {
            try {
                this.service.startSegment(id, value, AidlConverter.toAidlStatusListener(listener, type != ListenerType.SUB), type.ordinal(), flag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void addTaskInfo(DownloadChunk info) {
        if (this.service == null) {
            this.fallbackController.addTaskInfo(info);
        } else {
            try {
                this.service.addChunk(info);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final UriResolver getTaskChunk(int type) {
        if (this.service != null) {
            try {
                return AidlConverter.fromAidlUriResolver(this.service.getServiceHandle(type));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void showNotification(int id, Notification notification) {
        if (this.service == null) {
            Logger2.verbose(TAG, StringDecryptor.decrypt(""));
            return;
        }
        Logger2.info(TAG, StringDecryptor.decrypt("") + id);
        try {
            this.service.showNotification(id, notification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setTaskConfig(int type, int value, DownloadLifecycleListener listener, ListenerType model, boolean flag) {
        if (this.service != null) {
            try {
                this.service.resumeSegment(type, value, AidlConverter.toAidlStatusListener(listener, model != ListenerType.SUB), model.ordinal(), flag);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean addOrResumeTask(DownloadInfo task) {
        if (this.service == null) {
            return this.fallbackController.addOrResumeTask(task);
        }
        try {
            return this.service.hasTaskInfo(task);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final List<DownloadInfo> getTasksByMime(String key) {
        if (this.service != null) {
            try {
                return this.service.getTasksByGroup(key);
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public final DownloadEventListener getTaskDetail(int id) {
        if (this.service != null) {
            try {
                return AidlConverter.fromAidlEventListener(this.service.getSubCallback(id));
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public final ClockHolder getTaskModel(int id) {
        if (this.service != null) {
            try {
                return AidlConverter.fromAidlClockHolder(this.service.getServiceController(id));
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public final List<DownloadInfo> getTasksByName(String name) {
        if (this.service == null) {
            return this.fallbackController.getTasksByName(name);
        }
        try {
            return this.service.getTasksByKeyword(name);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void resumeTask(int id) {
        if (this.service != null) {
            try {
                this.service.resumeTask(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setTaskSegments(int id, List<DownloadChunk> segments) {
        if (this.service != null) {
            try {
                this.service.setChunks(id, segments);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final DownloadInfo getTaskInfoById(int id) {
        if (this.service == null) {
            return this.fallbackController.getTaskInfoById(id);
        }
        try {
            return this.service.getTaskInfo(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final boolean isServiceConnected() {
        return this.service != null;
    }

    @Override
    public final void setTaskEnabled(int id, boolean enabled) {
        if (this.service == null) {
            this.fallbackController.setTaskEnabled(id, enabled);
            return;
        }
        try {
            this.service.setTaskEnabled(id, enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void pauseAllTasks() {
        if (this.service != null) {
            try {
                this.service.pauseAll();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void updateTaskState(int id, int state, int old, int code) {
        if (this.service == null) {
            this.fallbackController.updateTaskState(id, state, old, code);
        } else {
            try {
                this.service.updateProgress(id, state, old, code);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final int findTaskId(String key, String value) {
        return DownloadCenter.resolvePath(key, value);
    }

    @Override
    public final boolean isServiceAlive() {
        if (this.service == null) {
            Logger2.verbose(TAG, StringDecryptor.decrypt(""));
            return false;
        }
        Logger2.info(TAG, StringDecryptor.decrypt(""));
        try {
            return this.service.isServiceReady();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void setServiceEnabled(boolean enabled) {
        if (this.service == null) {
            Logger2.verbose(TAG, StringDecryptor.decrypt(""));
            return;
        }
        Logger2.info(TAG, StringDecryptor.decrypt(""));
        try {
            this.service.setForeground(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final DownloadInfo findTaskInfo(String key, String value) {
        return getTaskInfoById(DownloadCenter.resolvePath(key, value));
    }

    @Override
    public final void deleteTask(int id) {
        if (this.service == null) {
            this.fallbackController.deleteTask(id);
            return;
        }
        try {
            this.service.deleteTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void cancelTask(int id) {
        if (this.service != null) {
            try {
                this.service.cancelTask(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean hasTask(int id) {
        if (this.service == null) {
            return false;
        }
        try {
            return this.service.isTaskPaused(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean isTaskCompleted(int id) {
        if (this.service == null) {
            return this.fallbackController.isTaskCompleted(id);
        }
        try {
            return this.service.isTaskWaiting(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void setTaskPaused(int id, boolean paused) {
        if (this.service != null) {
            try {
                this.service.setTaskFlag(id, paused);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final List<DownloadInfo> getFinishedTasks(String key) {
        if (this.service == null) {
            return this.fallbackController.getFinishedTasks(key);
        }
        try {
            return this.service.queryTasksByTag(key);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final List<DownloadInfo> getTasksByKey(String key) {
        if (this.service == null) {
            return this.fallbackController.getTasksByKey(key);
        }
        try {
            return this.service.findTasksByTag(key);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final boolean isTaskResumable(int id) {
        if (this.service == null) {
            return this.fallbackController.isTaskResumable(id);
        }
        try {
            return this.service.isTaskDeleted(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean isTaskRunning(int id) {
        if (this.service == null) {
            return false;
        }
        try {
            return this.service.isTaskRunning(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean addTask(DownloadInfo task) {
        if (this.service == null) {
            return this.fallbackController.addTask(task);
        }
        try {
            this.service.addTask(task);
            return false;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean isAllTasksDone() {
        if (this.service == null) {
            return this.fallbackController.isAllTasksDone();
        }
        try {
            return this.service.hasActiveTasks();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean isTaskDone(int id) {
        if (this.service == null) {
            return false;
        }
        try {
            return this.service.isTaskCompleted(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final long getTaskProgress(int id) {
        if (this.service == null) {
            return 0L;
        }
        try {
            return this.service.getTaskBytes(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    public final int getTaskStatus(int id) {
        if (this.service == null) {
            return 0;
        }
        try {
            return this.service.getTaskStatus(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final int getTaskErrorCode(int id) {
        if (this.service == null) {
            return DownloadConfig.getInstance().getMaxRetryCount(id);
        }
        try {
            return this.service.getTaskError(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public final List<DownloadChunk> getTaskSegments(int id) {
        if (this.service == null) {
            return this.fallbackController.getTaskSegments(id);
        }
        try {
            return this.service.getTaskChunks(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void restartTask(int id) {
        if (this.service == null) {
            this.fallbackController.restartTask(id);
            return;
        }
        try {
            this.service.retryTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void resumeAllTasks() {
        if (this.service == null) {
            this.fallbackController.resumeAllTasks();
            return;
        }
        try {
            this.service.clearFinished();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateTaskStatus(int id, int status) {
        if (this.service == null) {
            return;
        }
        try {
            this.service.updateTaskPriority(id, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateTaskProgress(int type, int status, int old, long value) {
        if (this.service == null) {
            this.fallbackController.updateTaskProgress(type, status, old, value);
            return;
        }
        try {
            this.service.updateSegment(type, status, old, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateTaskBytes(int id, int type, long value) {
        if (this.service == null) {
            this.fallbackController.updateTaskBytes(id, type, value);
            return;
        }
        try {
            this.service.updateBytes(id, type, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void stopTask(int id) {
        if (this.service == null) {
            return;
        }
        try {
            this.service.pauseTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final List<DownloadInfo> getTasksByTag(String key) {
        if (this.service == null) {
            return this.fallbackController.getTasksByTag(key);
        }
        try {
            return this.service.queryTasksByUrl(key);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void setEventListener(int id, DownloadEventListener listener) {
        if (this.service != null) {
            try {
                this.service.bindRemoteService(id, AidlConverter.toAidlEventListener(listener));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void releaseTaskId(int id) {
        DownloadServiceController<IndependentProcessDownloadService> connector = this.serviceConnector;
        if (connector != null) {
            connector.deleteTask(id);
        }
    }

    @Override
    public final void unbindServiceConnector() {
        DownloadServiceController<IndependentProcessDownloadService> connector = this.serviceConnector;
        if (connector != null) {
            connector.release();
        }
    }

    @Override
    public final boolean isNotifyDisabled() {
        if (this.service == null) {
            return this.fallbackController.isNotifyDisabled();
        }
        try {
            return this.service.isIdle();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void setNotifyCancelled(boolean cancelled) {
        setServiceEnabled(!cancelled);
    }

    @Override
    public final boolean isNotifiable() {
        return isServiceAlive();
    }
}
