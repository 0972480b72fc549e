package com.elnorel.spycatsquad;

public interface AdEventListener {
    void onAdShow(TaskInfo taskInfo);

    void onAdClick(TaskInfo taskInfo);

    void onAdClose(TaskInfo taskInfo);

    void onVideoComplete(TaskInfo taskInfo);

    void onRewardVerify(TaskInfo taskInfo);

    void onAdReady();

    void onDownloadUpdate(DownloadTaskInfo downloadTaskInfo);
}
