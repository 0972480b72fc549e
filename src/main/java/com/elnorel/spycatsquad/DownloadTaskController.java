/*
 * Contract for download tasks, keyed by a unique string: start, prioritise, track downloaded
 * bytes, remove, report state, and register a task callback.
 */
package com.elnorel.spycatsquad;

import android.content.Context;

public interface DownloadTaskController {
    void setPriority(String uniqueKey, int priority);
    void startTask(Context context, int concurrency, AdEventListener listener, DownloadTaskInfo taskInfo);
    void setDownloadedBytes(String uniqueKey, long downloadedBytes);
    void addCallback(DownloadTaskHandler.TaskCallback callback);
    void removeTask(String uniqueKey);
    void reportState(String uniqueKey, long taskCount, DeviceInfoProvider deviceInfo, TaskState state);
}
