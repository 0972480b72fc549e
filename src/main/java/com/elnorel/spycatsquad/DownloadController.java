package com.elnorel.spycatsquad;

import android.app.Notification;

import com.ss.android.socialbase.downloader.b.ListenerType;
import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.List;

/**
 * Control of the downloads of the download service (the one of the other process when it is used):
 * the operations {@link DownloadServiceClient} forwards over AIDL.
 */
public interface DownloadController {
    boolean isDownloadEnabled();

    void setTaskTags(List<String> tags);

    void setTaskFlagAlt(int id, boolean flag);

    void updateSegmentsOnly(int id, List<DownloadChunk> segments);

    void attachServiceCallback(TaskRegistry callback);

    void detachServiceCallback(TaskRegistry callback);

    void onTaskAdded(DownloadInfo task);

    void setProgressListener(ProgressListener listener);

    void updateSegmentsOnly(int id, int value, DownloadLifecycleListener listener, ListenerType type, boolean flag);

    void addTaskInfo(DownloadChunk info);

    UriResolver getTaskChunk(int type);

    void showNotification(int id, Notification notification);

    void setTaskConfig(int type, int value, DownloadLifecycleListener listener, ListenerType model, boolean flag);

    boolean addOrResumeTask(DownloadInfo task);

    List<DownloadInfo> getTasksByMime(String key);

    DownloadEventListener getTaskDetail(int id);

    ClockHolder getTaskModel(int id);

    List<DownloadInfo> getTasksByName(String name);

    void resumeTask(int id);

    void setTaskSegments(int id, List<DownloadChunk> segments);

    DownloadInfo getTaskInfoById(int id);

    boolean isServiceConnected();

    void setTaskEnabled(int id, boolean enabled);

    void pauseAllTasks();

    void updateTaskState(int id, int state, int old, int code);

    int findTaskId(String key, String value);

    boolean isServiceAlive();

    void setServiceEnabled(boolean enabled);

    DownloadInfo findTaskInfo(String key, String value);

    void deleteTask(int id);

    void cancelTask(int id);

    boolean hasTask(int id);

    boolean isTaskCompleted(int id);

    void setTaskPaused(int id, boolean paused);

    List<DownloadInfo> getFinishedTasks(String key);

    List<DownloadInfo> getTasksByKey(String key);

    boolean isTaskResumable(int id);

    boolean isTaskRunning(int id);

    boolean addTask(DownloadInfo task);

    boolean isAllTasksDone();

    boolean isTaskDone(int id);

    long getTaskProgress(int id);

    int getTaskStatus(int id);

    int getTaskErrorCode(int id);

    List<DownloadChunk> getTaskSegments(int id);

    void restartTask(int id);

    void resumeAllTasks();

    void updateTaskStatus(int id, int status);

    void updateTaskProgress(int type, int status, int old, long value);

    void updateTaskBytes(int id, int type, long value);

    void stopTask(int id);

    List<DownloadInfo> getTasksByTag(String key);

    void setEventListener(int id, DownloadEventListener listener);

    void releaseTaskId(int id);

    void unbindServiceConnector();

    /** The download service runs in the foreground with a notification. */
    boolean isNotifyDisabled();

    /** Takes the download service out of the foreground ({@code true}). */
    void setNotifyCancelled(boolean cancelled);

    /** The download service is ready to show a foreground notification. */
    boolean isNotifiable();
}
