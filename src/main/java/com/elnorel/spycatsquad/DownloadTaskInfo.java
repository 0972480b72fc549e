package com.elnorel.spycatsquad;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface DownloadTaskInfo {
    String getCookie();

    long getDownloadedBytes();

    JSONObject getExtras();

    String getFileName();

    List<String> getBackupUrls();

    UriResolver getListener();

    ValueHolder getNetworkPolicy();

    List<String> getMirrorUrls();

    int getPriority();

    CacheRecord2 getRetryPolicy();

    String getReferer();

    String getSavePath();

    int getStatus();

    String getPackageName();

    long getTotalBytes();

    String getUrl();

    String getTitle();

    String getName();

    String getUserAgent();

    Map<String, String> getHeaders();

    boolean isCompleted();

    boolean isFinished();

    boolean isPaused();

    boolean isWifiOnly();

    JSONObject getSettingsJson();

    String getMimeType();

    boolean isResumeSupported();

    boolean isPartialSupported();

    String getErrorMessage();

    DeepLinkInfo getDeepLink();
}
