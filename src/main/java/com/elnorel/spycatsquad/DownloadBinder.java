package com.elnorel.spycatsquad;

import android.app.Notification;

import com.ss.android.socialbase.downloader.b.ListenerType;
import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.List;

/** The download service's binder: runs each AIDL call on the controller of the service's process. */
public class DownloadBinder extends DownloadServiceInterface.DownloadServiceStub {
    private final DownloadController controller = DownloadDatabase.getController(false);

    @Override public int countTasks(String url, String path) { return controller.findTaskId(url, path); }
    @Override public List<DownloadInfo> getTasksByKeyword(String name) { return controller.getTasksByName(name); }
    @Override public void pauseAll() { controller.pauseAllTasks(); }
    @Override public void cancelTask(int id) { controller.cancelTask(id); }
    @Override public void updateTaskPriority(int id, int status) { controller.updateTaskStatus(id, status); }
    @Override public void updateProgress(int id, int index, int field, int value) { controller.updateTaskState(id, index, field, value); }
    @Override public void updateSegment(int id, int index, int field, long value) { controller.updateTaskProgress(id, index, field, value); }
    @Override public void updateBytes(int id, int index, long value) { controller.updateTaskBytes(id, index, value); }

    @Override
    public void startSegment(int id, int key, IDownloadTaskBinder listener, int type, boolean flag) {
        controller.updateSegmentsOnly(id, key, AidlConverter.fromAidlStatusListener(listener), ListenerType.values()[type], flag);
    }

    @Override
    public void resumeSegment(int id, int key, IDownloadTaskBinder listener, int type, boolean flag) {
        controller.setTaskConfig(id, key, AidlConverter.fromAidlStatusListener(listener), ListenerType.values()[type], flag);
    }

    @Override public void showNotification(int id, Notification notification) { controller.showNotification(id, notification); }
    @Override public void bindRemoteService(int id, IRemoteService listener) { controller.setEventListener(id, AidlConverter.fromAidlEventListener(listener)); }
    @Override public void setChunks(int id, List<DownloadChunk> chunks) { controller.setTaskSegments(id, chunks); }
    @Override public void setTaskFlag(int id, boolean paused) { controller.setTaskPaused(id, paused); }
    @Override public void registerService(IDownloadService request) { controller.attachServiceCallback(AidlConverter.toRegistry(request)); }
    @Override public void registerListener(ListenerCallback listener) { controller.setProgressListener(AidlConverter.fromAidlProgressListener(listener)); }
    @Override public void addChunk(DownloadChunk chunk) { controller.addTaskInfo(chunk); }
    @Override public void removeTasks(List<String> tags) { controller.setTaskTags(tags); }
    @Override public void setForeground(boolean enabled) { controller.setServiceEnabled(enabled); }
    @Override public boolean addTask(DownloadInfo task) { return controller.addTask(task); }
    @Override public DownloadInfo findTask(String url, String path) { return controller.findTaskInfo(url, path); }
    @Override public List<DownloadInfo> findTasksByTag(String url) { return controller.getTasksByKey(url); }
    @Override public void resumeTasks(int id, List<DownloadChunk> chunks) { controller.updateSegmentsOnly(id, chunks); }
    @Override public void setTaskEnabled(int id, boolean enabled) { controller.setTaskEnabled(id, enabled); }
    @Override public boolean isServiceReady() { return controller.isServiceAlive(); }
    @Override public boolean isTaskRunning(int id) { return controller.isTaskRunning(id); }
    @Override public boolean hasTaskInfo(DownloadInfo task) { return controller.addOrResumeTask(task); }
    @Override public List<DownloadInfo> queryTasksByTag(String url) { return controller.getFinishedTasks(url); }
    @Override public void pauseTask(int id) { controller.stopTask(id); }
    @Override public void setTaskRetry(int id, boolean flag) { controller.setTaskFlagAlt(id, flag); }
    @Override public boolean isIdle() { return controller.isNotifyDisabled(); }
    @Override public List<DownloadInfo> queryTasksByUrl(String tag) { return controller.getTasksByTag(tag); }
    @Override public void clearFinished() { controller.resumeAllTasks(); }
    @Override public void resumeTask(int id) { controller.resumeTask(id); }
    @Override public long getTaskBytes(int id) { return controller.getTaskProgress(id); }
    @Override public List<DownloadInfo> getTasksByGroup(String mime) { return controller.getTasksByMime(mime); }
    @Override public boolean hasActiveTasks() { return controller.isAllTasksDone(); }
    @Override public int getTaskStatus(int id) { return controller.getTaskStatus(id); }
    @Override public boolean isTaskCompleted(int id) { return controller.isTaskDone(id); }
    @Override public DownloadInfo getTaskInfo(int id) { return controller.getTaskInfoById(id); }
    @Override public List<DownloadChunk> getTaskChunks(int id) { return controller.getTaskSegments(id); }
    @Override public void removeTask(int id) { controller.releaseTaskId(id); }
    @Override public boolean isTaskPaused(int id) { return controller.hasTask(id); }
    @Override public void deleteTask(int id) { controller.deleteTask(id); }
    @Override public int getTaskError(int id) { return controller.getTaskErrorCode(id); }
    @Override public boolean isTaskDeleted(int id) { return controller.isTaskResumable(id); }
    @Override public void retryTask(int id) { controller.restartTask(id); }
    @Override public boolean isTaskWaiting(int id) { return controller.isTaskCompleted(id); }
    @Override public IRemoteService getSubCallback(int id) { return AidlConverter.toAidlEventListener(controller.getTaskDetail(id)); }
    @Override public IDownloadTaskService getServiceController(int id) { return AidlConverter.toAidlClockHolder(controller.getTaskModel(id)); }
    @Override public IDownloadProxy getServiceHandle(int id) { return AidlConverter.toAidlUriResolver(controller.getTaskChunk(id)); }
}
