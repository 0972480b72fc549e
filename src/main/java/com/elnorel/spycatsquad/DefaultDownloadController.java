package com.elnorel.spycatsquad;

import android.app.Notification;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.b.ListenerType;
import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads of this process: requests go to the task pool ({@link DownloadCenter#getFileStore()}),
 * records and chunks to the download-info cache ({@link DownloadCenter#getDownloader()}).
 * Statuses: -3 done, -2 paused, -1 failed, -4 cancelled. Some slots keep the store's names
 * ({@link #resumeAllTasks}, {@link #isTaskCompleted}, {@link #isTaskResumable} delete, as in {@link TaskDatabase}).
 */
public class DefaultDownloadController implements DownloadController {
    private final SparseArray<DownloadEventListener> eventListeners = new SparseArray<>();
    private volatile List<String> resumableTags;

    private static BaseDispatcher pool() {
        return DownloadCenter.getFileStore();
    }

    private static DownloadDao dao() {
        return DownloadCenter.getDownloader();
    }

    @Override
    public boolean isDownloadEnabled() {
        return DownloadCenter.hasPrimaryRequester();
    }

    /** The mime types whose failed downloads run again when the network is back (all when none is set). */
    @Override
    public void setTaskTags(List<String> tags) {
        resumableTags = tags == null ? null : new ArrayList<>(tags);
    }

    /** Turns the delayed retry of a download on or off. */
    @Override
    public void setTaskFlagAlt(int id, boolean flag) {
        DownloadInfo task = dao().queryTaskById(id);
        if (task != null) {
            task.retryDelayEnabled = flag;
            dao().updateDownloadInfo(task);
        }
    }

    @Override
    public void updateSegmentsOnly(int id, List<DownloadChunk> segments) {
        dao().appendSegments(id, segments);
    }

    @Override
    public void attachServiceCallback(TaskRegistry callback) {
        DownloadCenter.getThreadPoolProvider().addTask(callback);
    }

    @Override
    public void detachServiceCallback(TaskRegistry callback) {
        DownloadCenter.getThreadPoolProvider().removeTask(callback);
    }

    @Override
    public void onTaskAdded(DownloadInfo task) {
        dao().updateDownloadInfo(task);
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        DownloadCenter.addListener(listener);
    }

    /** Adds a status listener of the given kind to a known request. */
    @Override
    public void updateSegmentsOnly(int id, int key, DownloadLifecycleListener listener, ListenerType type, boolean flag) {
        TaskRegistry request = pool().getRequest(id);
        if (request != null) {
            if (type == ListenerType.NOTIFICATION) {
                request.addTertiaryTask(key, listener);
            } else {
                request.addSecondaryTask(key, listener);
            }
        }
    }

    /** Removes a status listener of the given kind from a known request. */
    @Override
    public void setTaskConfig(int id, int key, DownloadLifecycleListener listener, ListenerType type, boolean flag) {
        TaskRegistry request = pool().getRequest(id);
        if (request != null) {
            SparseArray<DownloadLifecycleListener> from = type == ListenerType.NOTIFICATION ? request.notificationListeners : request.subListeners;
            synchronized (from) {
                from.remove(key);
            }
        }
    }

    @Override
    public void addTaskInfo(DownloadChunk info) {
        dao().insertChunk(info);
    }

    /** The file-uri resolver the download's request was given (ApkInstallUtils installs through it). */
    @Override
    public UriResolver getTaskChunk(int id) {
        TaskRegistry request = pool().getRequest(id);
        return request == null ? null : request.configHolder;
    }

    @Override
    public void showNotification(int id, Notification notification) {
        DownloadCenter.getThreadPoolProvider().startForeground(id, notification);
    }

    @Override
    public boolean addOrResumeTask(DownloadInfo task) {
        return dao().updateDownloadInfo(task);
    }

    @Override
    public List<DownloadInfo> getTasksByMime(String key) {
        return dao().queryTasksByTag(key);
    }

    @Override
    public DownloadEventListener getTaskDetail(int id) {
        synchronized (eventListeners) {
            return eventListeners.get(id);
        }
    }

    @Override
    public ClockHolder getTaskModel(int id) {
        return DownloadCenter.getNetworkMonitor();
    }

    @Override
    public List<DownloadInfo> getTasksByName(String name) {
        return dao().queryTasksByName(name);
    }

    @Override
    public void resumeTask(int id) {
        pool().resumeTask(id);
    }

    @Override
    public void setTaskSegments(int id, List<DownloadChunk> segments) {
        dao().replaceSegments(id, segments);
    }

    @Override
    public DownloadInfo getTaskInfoById(int id) {
        DownloadInfo task = dao().queryTaskById(id);
        return task != null ? task : pool().getTask(id);
    }

    @Override
    public boolean isServiceConnected() {
        return true;
    }

    @Override
    public void setTaskEnabled(int id, boolean enabled) {
        DownloadConfig.getInstance().setEnabled(id, enabled);
    }

    @Override
    public void pauseAllTasks() {
        for (Integer id : pool().getTaskIds()) {
            pool().stop(id, false);
        }
    }

    @Override
    public void updateTaskState(int id, int index, int field, int value) {
        dao().updateTaskStatus(id, index, field, value);
    }

    @Override
    public int findTaskId(String url, String path) {
        return DownloadCenter.resolvePath(url, path);
    }

    @Override
    public boolean isServiceAlive() {
        return DownloadCenter.isServiceStarted();
    }

    @Override
    public void setServiceEnabled(boolean enabled) {
        if (!enabled) {
            DownloadCenter.getThreadPoolProvider().stopForeground(true);
        }
    }

    @Override
    public DownloadInfo findTaskInfo(String url, String path) {
        return getTaskInfoById(findTaskId(url, path));
    }

    /** Forgets a download: its task, record and chunks. */
    @Override
    public void deleteTask(int id) {
        pool().stop(id, true);
        dao().removeDownloadInfo(id);
        dao().removeAllChunks(id);
    }

    @Override
    public void cancelTask(int id) {
        pool().stop(id, true);
        DownloadInfo task = dao().queryTaskById(id);
        if (task != null) {
            task.setStatus(-4);
            dao().updateDownloadInfo(task);
        }
    }

    @Override
    public boolean hasTask(int id) {
        return getTaskInfoById(id) != null;
    }

    /** Deletes the record of a download (the store's slot under this name). */
    @Override
    public boolean isTaskCompleted(int id) {
        return dao().removeDownloadInfo(id);
    }

    @Override
    public void setTaskPaused(int id, boolean paused) {
        DownloadInfo task = dao().queryTaskById(id);
        if (task != null && paused) {
            task.setStatus(-2);
            dao().updateDownloadInfo(task);
        }
    }

    @Override
    public List<DownloadInfo> getFinishedTasks(String url) {
        List<DownloadInfo> done = new ArrayList<>();
        List<DownloadInfo> tasks = dao().queryTasksByUrl(url);
        if (tasks != null) {
            for (DownloadInfo task : tasks) {
                if (task.getStatus() == -3) {
                    done.add(task);
                }
            }
        }
        return done;
    }

    @Override
    public List<DownloadInfo> getTasksByKey(String url) {
        return dao().queryTasksByUrl(url);
    }

    /** Deletes the chunks of a download (the store's slot under this name). */
    @Override
    public boolean isTaskResumable(int id) {
        return dao().removeAllChunks(id);
    }

    @Override
    public boolean isTaskRunning(int id) {
        return pool().isDownloading(id);
    }

    @Override
    public boolean addTask(DownloadInfo task) {
        if (task == null) {
            return false;
        }
        dao().saveTask(task);
        return true;
    }

    @Override
    public boolean isAllTasksDone() {
        return pool().getTaskIds().isEmpty();
    }

    @Override
    public boolean isTaskDone(int id) {
        int status = getTaskStatus(id);
        return status == -3 || status == -1 || status == -4;
    }

    @Override
    public long getTaskProgress(int id) {
        DownloadInfo task = getTaskInfoById(id);
        return task == null ? 0 : task.getCurBytes();
    }

    @Override
    public int getTaskStatus(int id) {
        DownloadInfo task = getTaskInfoById(id);
        return task == null ? 0 : task.getStatus();
    }

    @Override
    public int getTaskErrorCode(int id) {
        return DownloadConfig.getInstance().getMaxRetryCount(id);
    }

    @Override
    public List<DownloadChunk> getTaskSegments(int id) {
        return dao().getChunks(id);
    }

    /** Starts a download again from the first byte. */
    @Override
    public void restartTask(int id) {
        pool().stop(id, false);
        DownloadInfo task = dao().queryTaskById(id);
        if (task != null) {
            task.setCurBytes(0);
            dao().removeAllChunks(id);
            dao().updateDownloadInfo(task);
        }
        pool().resumeTask(id);
    }

    /** Deletes every record and chunk (the store's slot under this name). */
    @Override
    public void resumeAllTasks() {
        dao().clearAll();
    }

    /** Starts again the known downloads that failed. */
    public void resumeFailedTasks() {
        List<String> tags = resumableTags;
        for (Integer id : pool().getRequestIds()) {
            DownloadInfo task = getTaskInfoById(id);
            if (task != null && task.getStatus() == -1 && (tags == null || tags.contains(task.mimeType))) {
                pool().resumeTask(id);
            }
        }
    }

    @Override
    public void updateTaskStatus(int id, int status) {
        DownloadInfo task = dao().queryTaskById(id);
        if (task != null) {
            task.setStatus(status);
            dao().updateDownloadInfo(task);
        }
    }

    @Override
    public void updateTaskProgress(int id, int index, int field, long value) {
        dao().updateTaskProgress(id, index, field, value);
    }

    @Override
    public void updateTaskBytes(int id, int index, long value) {
        dao().updateChunk(id, index, value);
    }

    @Override
    public void stopTask(int id) {
        pool().stop(id, false);
    }

    @Override
    public List<DownloadInfo> getTasksByTag(String key) {
        return dao().queryTasksByTag(key);
    }

    @Override
    public void setEventListener(int id, DownloadEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.put(id, listener);
        }
    }

    @Override
    public void releaseTaskId(int id) {
        pool().discardTask(id);
    }

    @Override
    public void unbindServiceConnector() {
        DownloadCenter.getThreadPoolProvider().release();
    }

    @Override
    public boolean isNotifyDisabled() {
        return DownloadCenter.getThreadPoolProvider().isIdle();
    }

    @Override
    public void setNotifyCancelled(boolean cancelled) {
        DownloadCenter.getThreadPoolProvider().stopForeground(cancelled);
    }

    @Override
    public boolean isNotifiable() {
        return DownloadCenter.getThreadPoolProvider().isReady();
    }
}
