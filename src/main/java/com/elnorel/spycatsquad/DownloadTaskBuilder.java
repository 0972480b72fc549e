package com.elnorel.spycatsquad;

import android.content.Context;

public interface DownloadTaskBuilder {
    DownloadTaskBuilder addListener(int id, AdEventListener listener);

    void binServer(long value);

    boolean removeListener(int id);

    DownloadTaskBuilder setContext(Context context);

    DownloadTaskBuilder setTaskInfo(DownloadTaskInfo taskInfo);

    DownloadTaskBuilder setTaskState(TaskState taskState);

    DownloadTaskBuilder setDeviceInfo(DeviceInfoProvider deviceInfo);

    void start();

    void stop();

    boolean isRunning();

    long getLastUpdate();

    void reset();
}
