package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Context;

import com.ss.android.socialbase.downloader.b.DownloadPriority;
import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.util.List;

import org.json.JSONObject;

public final class DownloadRequest {
    DownloadStatusListener2 statusHandler;
    MonitorReportListener taskHandler;
    StatusProvider2 eventHandler;
    DownloadLifecycleListener secondaryListener;
    RetryDelayPolicy installListener;
    boolean isSilent;
    Activity activity;
    public String title;
    public String description;
    public LongToIntMapper permissionListener;
    public ChunkCountAdjuster dialogCallback;
    public String cancelText;
    DownloadTaskState downloadCallback;
    public DownloadLifecycleListener listener;

    public boolean showToast = false;
    public String successMessage;
    public String errorMessage;
    public boolean hideIcon = false;
    public boolean onlyWifi;
    public boolean autoInstall;
    public boolean showProgress = false;
    public boolean autoRetry;
    public int maxRetryCount;
    public boolean pauseOnWifi;
    public boolean showNotification = true;
    NotifierHolder requestHandler;
    public Context context;
    public int threadCount = 5;
    public int bufferSize = 150;
    public boolean debugMode;
    public boolean resumeEnabled;
    public int timeoutSeconds;
    public DownloadPriority priority = DownloadPriority.DEFAULT;
    public boolean useCache = true;
    public boolean checkOnly = false;
    public boolean extraFlag;
    boolean enableLog = true;
    public String mimeType = StringDecryptor.decrypt("");
    public List<DownloadHeader> downloadInfos;
    public List<String> pathList;
    public boolean httpsToHttpRetry = false;
    public String fileName;
    public JSONObject extraJson;
    public ClockHolder tracker;
    public UriResolver configHolder;
    public String appName;
    public String tag;
    public boolean forceDownload;
    // the ad download's record options (DownloadTaskManager), copied onto the download record
    public String packageName;
    public long expectedSize;
    public int progressInterval;
    public int progressCount;
    public int backupRetryCount;
    public boolean ignoreDataVerify;
    public boolean useChunk = true;
    public boolean headConnection;
    public String retryDelayConfig;
    public String md5;
    public boolean reuseRunnable;
    public String channel;
    public DownloadIdHolder idHolder;
    // a retried download's record flags (DownloadRetryHandler), carried to its new record; the last three
    // have no reader that shows what they mean
    public boolean httpServiceFallback;
    public boolean autoResumed;
    public boolean independentProcess;
    public boolean ࢬ;
    public boolean ތ;
    public boolean ޜ;
    public DownloadRequest(Context context, String tag) {
        this.context = context.getApplicationContext();
        this.tag = tag;
    }
}
