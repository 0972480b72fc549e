/*
 * Tracks DownloadTasks by download id in a shared static TaskStore and runs them on executors from
 * DownloadCenter. dispatchTask registers a task, then submits or executes it on the download
 * executor. If there is no executor, or submission fails, it reports a BaseException with code
 * 1003 through DownloadMonitorReporter. removeTask, discardTask, findTask and isTaskActive read or
 * change the same store; dispatch and removal lock on the TaskStore class. Static helpers run or
 * submit batches on the worker executor and can pull a not-yet-started task back out of its queue.
 */
package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.engine.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public final class DownloadDispatcher extends BaseDispatcher {
    /**
     * Static, and every constructor call installs a fresh store, so all instances use the one
     * created last.
     */
    private static TaskStore taskStore;

    public DownloadDispatcher() {
        taskStore = new TaskStore();
    }

    /**
     * Like {@link java.util.concurrent.ExecutorService#invokeAll(java.util.Collection)}, but on the worker executor;
     * does nothing if there is none.
     */
    public static void invokeAll(final List<Callable<Object>> list)
            throws InterruptedException {
        final ExecutorService executorService = DownloadCenter.getWorkerExecutor();
        if (executorService != null) {
            // Blocks until every callable has finished; without a worker executor, nothing runs.
            executorService.invokeAll(list);
        }
    }

    /**
     * Submit the given runnable list to the worker executor.
     *
     * @return a list of futures, in the order of the given list.
     */
    public static List<Future> submitAll(final List<Runnable> list) {
        final ExecutorService executorService = DownloadCenter.getWorkerExecutor();
        // The returned futures keep the order of the given runnables.
        final List<Future> futures = new ArrayList<>(list.size());
        for (final Runnable futureTask : list) {
            final Future<?> f = executorService.submit(futureTask);
            futures.add(f);
        }
        return futures;
    }

    /**
     * Take a specific task from the worker executor's queue, removing it from the queue.
     *
     * @param futures the list of futures from {@link #submitAll}
     * @return a future task removed from the queue, or null if none remain.
     */
    public static Runnable stealQueued(final List<Future> futures) {
        if (futures == null || futures.isEmpty()) {
            return null;
        }
        try {
            final ExecutorService executorService = DownloadCenter.getWorkerExecutor();
            // Only a ThreadPoolExecutor exposes its queue; with any other executor, nothing is
            // stolen.
            if (executorService instanceof ThreadPoolExecutor) {
                final ThreadPoolExecutor poolExecutor = (ThreadPoolExecutor) executorService;
                final Queue queue = poolExecutor.getQueue();

                if (queue != null && !queue.isEmpty()) {
                    Runnable foundTask = null;
                    for (final Future f : futures) {
                        // ExecutorService.submit wraps each runnable in a FutureTask, which is
                        // itself the Runnable placed on the queue, so removing the future removes
                        // the queued work.
                        if (f instanceof Runnable) {
                            final boolean removed = queue.remove(f);
                            if (removed) {
                                foundTask = (Runnable) f;
                                break;
                            }
                        }
                    }
                    if (foundTask != null) {
                        // Dropped from the caller's list so a later call does not look for it
                        // again; the caller gets it back to run directly.
                        futures.remove(foundTask);
                        return foundTask;
                    }
                }
            }
        } catch (final Throwable e) {
            // Any failure is logged and treated as finding nothing.
            Logger2.verbose(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.toString());
        }
        return null;
    }

    @Override
    public final List<Integer> getTaskIds() {
        return taskStore.getIds();
    }

    /*
     * Task Management
     */

    @Override
    public final void dispatchTask(final int downloadId, final TaskRegistry registry) {
        if (registry == null) {
            return;
        }

        Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + downloadId);
        final DownloadTask task = new DownloadTask(registry, listener);
        final TaskStore store = taskStore;
        // Status is signalled before the task is stored or submitted.
        task.dispatcher.notifyStatus(1);
        // Count additions and prune the store after every 500 of them.
        synchronized (TaskStore.class) {
            if (store.addCount >= 500) {
                store.cleanUp();
                store.addCount = 0;
            } else {
                store.addCount++;
            }
            // The new task is stored after any pruning, so that pass cannot drop it. A task
            // already stored under the same id is replaced.
            store.tasks.put(task.getDownloadId(), task);
        }
        final TaskRegistry downloadInfo = task.request;
        try {
            final ExecutorService executorService = DownloadCenter.getDownloadExecutor();
            if (executorService != null) {
                final int taskId = task.getDownloadId();
                final SettingsStore tqSettingsManager = SettingsStore.forTask(taskId);
                final boolean workerPoolEnabled = tqSettingsManager.getBoolean(StringDecryptor.decrypt(""), false);
                // When the per-task setting is on, submit keeps a Future on task.future; execute
                // gives none.
                if (workerPoolEnabled) {
                    final Future future = executorService.submit(task);
                    task.future = future;
                } else {
                    executorService.execute(task);
                }

            } else {
                // With no download executor, the failure is reported with the current DownloadInfo
                // status, or 0 when there is no DownloadInfo.
                DownloadMonitorReporter.report(
                        downloadInfo.listener,
                        downloadInfo.downloadInfo,
                        new BaseException(1003, StringDecryptor.decrypt("")),
                        downloadInfo.downloadInfo != null ? downloadInfo.downloadInfo.getStatus() : 0);
            }
        } catch (final Exception e) {
            if (downloadInfo != null) {
                final BaseException baseException = new BaseException(1003,
                        DownloadFileUtils.appendErrorMessage(e, StringDecryptor.decrypt("")));
                DownloadMonitorReporter.report(
                        downloadInfo.listener,
                        downloadInfo.downloadInfo, baseException,
                        downloadInfo.downloadInfo != null ?
                                downloadInfo.downloadInfo.getStatus() : 0);
            }
            e.printStackTrace();
        } catch (final OutOfMemoryError e) {
            if (downloadInfo != null) {
                final BaseException baseException = new BaseException(1003, StringDecryptor.decrypt(""));
                DownloadMonitorReporter.report(
                        downloadInfo.listener,
                        downloadInfo.downloadInfo,
                        baseException,
                        downloadInfo.downloadInfo != null ?
                                downloadInfo.downloadInfo.getStatus() : 0);
            }
            e.printStackTrace();
        }
    }

    @Override
    public final void removeTask(final DownloadTask downloadTask) {
        if (taskStore == null) {
            return;
        }
        synchronized (TaskStore.class) {
            try {
                // With that flag set, removal matches the task object itself, leaving alone a
                // newer task stored under the same id. Otherwise, whatever task holds the id is
                // removed.
                if (BitFlags.isFlagSet(524288)) {
                    final int index = taskStore.tasks.indexOfValue(downloadTask);
                    if (index >= 0) {
                        taskStore.tasks.removeAt(index);
                    }
                } else {
                    taskStore.tasks.remove(downloadTask.getDownloadId());
                }
            } catch (final Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean isTaskActive(final int downloadId) {
        if (taskStore == null) {
            return false;
        }

        if (!taskStore.contains(downloadId)) {
            return false;
        }

        final com.ss.android.socialbase.downloader.g.DownloadInfo downloadInfo = getTask(downloadId);
        if (downloadInfo == null) {
            return false;
        }

        if (!DownloadStatusHelper.isSuccessStatus(downloadInfo.getStatus())) {
            discardTask(downloadId);
            return false;
        }

        return true;
    }

    @Override
    public final void discardTask(final int id) {
        if (taskStore == null) {
            return;
        }
        taskStore.remove(id);
    }

    @Override
    protected final DownloadTask findTask(final int downloadId) {
        if (taskStore == null) {
            return null;
        }
        return taskStore.get(downloadId);
    }
}
