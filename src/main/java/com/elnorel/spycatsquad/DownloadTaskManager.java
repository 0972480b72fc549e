package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;
import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTaskManager implements DownloadTaskBuilder, WeakHandler.MessageListener {
    private static final String TAG = "\u09a4";
    final Map<Integer, Object> listeners = new ConcurrentHashMap();
    private final DownloadLifecycleListener eventSender;
    private TaskState downloadConfig;
    private WeakReference<Context> contextRef;
    private DeviceInfoProvider netConfig;
    private DownloadTaskHandler stateMachine;
    private TaskInfo listenerHolder;
    private DownloadTaskInfo downloadTask;
    DownloadInfo downloadInfo;
    private long taskId;
    private DownloadInfoLoader loadTask;
    private boolean running;
    private boolean wifiOnly;
    private long stopTime;
    public final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    public DownloadTaskManager() {
        this.netConfig = null;
        this.downloadConfig = null;
        this.stateMachine = new DownloadTaskHandler();
        this.eventSender = new DownloadTaskHandler.HandlerDownloadListener(this.handler);
        this.taskId = -1L;
        this.downloadTask = null;
    }

    private void onStateChanged(boolean report) {
        if (this.stateMachine.getAllowedFlag(this.wifiOnly) != 1) {
            this.resetState(report);
            return;
        }
        if (report) {
            AdDownloadEventReporter.InstanceHolder.init();
            AdDownloadEventReporter.report(this.taskId, 1);
        }

        AdDownloadContext.refresh();
        this.getContext();
        this.getDownloadConfig();
        this.getNetConfig();
    }

    private void resetState(boolean report) {
        this.prepareTask(report);
        this.stateMachine.clear();
    }

    private void prepareTask(boolean report) {
        StringDecryptor.decrypt("");
        DownloadInfo info = this.downloadInfo;
        if (info != null) {
            // a finished download is reused directly, others only while still known to the database
            boolean reusable = info.getStatus() == -3;
            if (!reusable) {
                DownloadDatabase2.init(AdDownloadContext.getContext());
                reusable = DownloadDatabase2.isRecent(this.downloadInfo.getId());
            }
            if (reusable) {
                new StringBuilder()
                        .append(StringDecryptor.decrypt(""))
                        .append(this.downloadInfo.getStatus());
                this.stateMachine.bind(this.downloadInfo);

                if (downloadInfo != null && downloadTask != null) {
                    downloadInfo.onlyWifi = downloadTask.isWifiOnly();
                }

                DownloadHelper.getInstance();
                DownloadHelper.handleStatus(AdDownloadContext.getContext(), this.downloadInfo.getId(), this.downloadInfo.getStatus());
                return;
            }
        }

        if (report) {
            AdDownloadEventReporter.InstanceHolder.init();
            AdDownloadEventReporter.report(this.taskId, 2);
        }

        StringDecryptor.decrypt("");
        this.stateMachine.ensureStoragePath(new PermissionResultCallback() {
            @Override
            public final void onSuccess() {
                StringDecryptor.decrypt("");
                startDownload();
            }

            @Override
            public final void onFailure(String reason) {
                StringDecryptor.decrypt("");
            }
        });
    }

    private void startDownload() {
        for (AdEventListener listener : DownloadTaskHandler.toListenerList(this.listeners)) {
            DownloadTaskInfo task = this.downloadTask;
            this.getDownloadConfig();
            listener.onDownloadUpdate(task);
        }

        DownloadTaskHandler handlerState = this.stateMachine;
        Context context = AdDownloadContext.getContext();
        DownloadLifecycleListener statusListener = this.eventSender;
        int downloadId;
        if (context == null) {
            downloadId = 0;
        } else {
            DownloadTaskInfo info = handlerState.task.info;
            Map<String, String> headerMap = info.getHeaders();
            List<DownloadHeader> headers = new ArrayList<>();
            if (headerMap != null) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    if (entry != null) {
                        headers.add(new DownloadHeader(entry.getKey(), entry.getValue()));
                    }
                }
            }
            String requestTag = JsonPayloadBuilder.build(String.valueOf(info.getTotalBytes()), info.getUserAgent(), info.isResumeSupported(),
                    String.valueOf(info.getPriority()));
            SettingsStore settings = SettingsStore.fromJson(info.getSettingsJson());
            String saveName = DownloadTaskHandler.resolveSavePath(info.getUrl(), info.getErrorMessage(), settings);
            int existingId = DownloadCenter.resolvePath(info.getUrl(), saveName);
            DownloadDatabase2.init(AdDownloadContext.getContext());
            DownloadInfo existing = DownloadDatabase2.getTask(existingId);
            if (existing != null && 3 == info.getPriority()) {
                existing.firstDownload = true;
                DownloadInfoSaver.save(existing);
            }

            DownloadRequest request = new DownloadRequest(context, info.getUrl());
            request.description = info.getName();
            request.title = info.getTitle();
            request.appName = requestTag;
            request.downloadInfos = headers;
            request.showNotification = info.isCompleted();
            request.onlyWifi = info.isWifiOnly();
            request.fileName = info.getSavePath();
            request.fileName = saveName;
            request.listener = statusListener;
            request.autoInstall = info.isFinished();
            request.expectedSize = info.getDownloadedBytes();
            request.mimeType = info.getMimeType();
            request.packageName = info.getPackageName();
            request.progressInterval = 1000;
            request.progressCount = 100;
            request.extraJson = info.getSettingsJson();
            request.showProgress = true;
            request.httpsToHttpRetry = true;
            request.maxRetryCount = settings.getInt(StringDecryptor.decrypt(""), 5);
            request.backupRetryCount = settings.getInt(StringDecryptor.decrypt(""), 0);
            request.autoRetry = true;
            request.resumeEnabled = true;
            request.ignoreDataVerify = settings.getInt(StringDecryptor.decrypt(""), 0) == 1;
            request.useChunk = settings.getInt(StringDecryptor.decrypt(""), 1) == 1;
            request.headConnection = settings.getInt(StringDecryptor.decrypt(""), 0) == 1;
            request.retryDelayConfig = settings.getString(StringDecryptor.decrypt(""), "");
            request.reuseRunnable = settings.getInt(StringDecryptor.decrypt(""), 0) == 1;
            request.autoInstall = settings.getInt(StringDecryptor.decrypt(""), 0) == 1;

            String url = info.getUrl();
            JSONObject settingsJson = info.getSettingsJson();
            LongToIntMapper chunkStrategy;
            if (settingsJson != null && settingsJson.has(StringDecryptor.decrypt(""))
                    && !SettingsStore.isDisabled(StringDecryptor.decrypt(""))) {
                chunkStrategy = new RateLimits.SizeRangeLimit(settingsJson);
            } else {
                if (RateLimits.sizeLimit == null) {
                    RateLimits.sizeLimit = new RateLimits.SizeRangeLimit(AdDownloadContext.getConfig());
                }
                chunkStrategy = new RateLimits.UrlLimit(RateLimits.sizeLimit, url);
            }
            request.permissionListener = chunkStrategy;

            JSONObject adjusterJson = info.getSettingsJson();
            DownloadIdHolder idHolder = null;
            request.dialogCallback = adjusterJson != null && adjusterJson.has(StringDecryptor.decrypt(""))
                    && !SettingsStore.isDisabled(StringDecryptor.decrypt(""))
                    ? new RateLimits.LevelAdjustRule(adjusterJson) : null;
            request.channel = !TextUtils.isEmpty(info.getReferer()) ? info.getReferer()
                    : StringDecryptor.decrypt("");
            if (settings.getInt(StringDecryptor.decrypt(""), 0) == 1) {
                idHolder = new DownloadIdHolder();
                request.idHolder = idHolder;
            }

            // the engine's monitor reports of this download go to the ad's download events
            final DownloadCacheHolder.TaskRecord monitored = handlerState.task;
            request.taskHandler = new MonitorReportListener() {
                @Override
                public String getUrl() {
                    return monitored.info.getUrl();
                }

                @Override
                public void onReport(JSONObject report) {
                    AdDownloadEventReporter.report(monitored.device.getChannel(), StringDecryptor.decrypt(""), report, monitored.info, monitored.device);
                }
            };

            DownloadTaskInfo task = handlerState.task.info;
            boolean withPackage = handlerState.task.info != null && !TextUtils.isEmpty(handlerState.task.info.getPackageName())
                    && !TextUtils.isEmpty(handlerState.task.info.getUrl()) && handlerState.task.state.isCompleted();
            if (!TextUtils.isEmpty(request.tag) && request.context != null) {
                downloadId = DownloadHelper.getInstance().startDownload(request);
                AdEventTracker.getInstance().bindTask(downloadId, info);
                SettingsStore requestSettings = SettingsStore.fromJson(request.extraJson);
                if (!AdConditions.isNotifyDisabled(requestSettings) && task.isResumeSupported()) {
                    String custom = requestSettings.getString(StringDecryptor.decrypt(""), "");
                    String message = TextUtils.isEmpty(custom)
                            ? StringDecryptor.decrypt(withPackage ? ""
                            : "") : custom;
                    AdDownloadContext.getToaster().show(request.context, message);
                }
            } else {
                downloadId = 0;
            }

            if (idHolder != null) {
                idHolder.id = downloadId;
            }
        }

        new StringBuilder().append(StringDecryptor.decrypt("")).append(downloadId);
        if (downloadId != 0) {
            DownloadInfo info = this.downloadInfo;
            if (info == null) {
                this.stateMachine.bindEmpty();
            } else {
                this.stateMachine.bind(info);
            }
            DownloadCacheHolder.getInstance().addRecord(new AdDownloadRecord(this.downloadTask, this.getNetConfig(), this.getDownloadConfig(), downloadId));
        } else {
            DownloadInfo failed = new DownloadInfo.Builder(this.downloadTask.getUrl()).build();
            failed.setStatus(-1);
            Message message = Message.obtain();
            message.what = 3;
            message.obj = failed;
            this.handler.sendMessage(message);
            AdDownloadEventReporter.InstanceHolder.init();
            long id = this.taskId;
            BaseException error = new BaseException(2, StringDecryptor.decrypt(""));
            DownloadCacheHolder.TaskRecord entry = DownloadCacheHolder.getInstance().getTaskRecord(id);
            JSONObject object = new JSONObject();
            try {
                object.putOpt(StringDecryptor.decrypt(""), 0);
                object.putOpt(StringDecryptor.decrypt(""), error.errorCode);
                object.putOpt(StringDecryptor.decrypt(""), error.errorMessage);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            AdDownloadEventReporter.report(entry.device.getChannel(), StringDecryptor.decrypt(""), object, entry.info, entry.device);
            ActivityFinisher.finish();
        }

        PendingDownloads.getInstance().ids.remove(downloadId);
        DownloadTaskHandler current = this.stateMachine;
        if (this.downloadInfo == null && current.task.state.getStatus() == 1) {
            AdDownloadContext.refresh();
            this.getContext();
            this.getDownloadConfig();
            this.getNetConfig();
            new StringBuilder().append(StringDecryptor.decrypt(""))
                    .append(downloadId);
        }
    }

    private Context getContext() {
        return this.contextRef != null && this.contextRef.get() != null ? this.contextRef.get() : AdDownloadContext.getContext();
    }

    private DeviceInfoProvider getNetConfig() {
        return this.netConfig == null ? (new DownloadReport.Builder()).build() : this.netConfig;
    }

    private TaskState getDownloadConfig() {
        return this.downloadConfig == null ? (new AdDownloadOptions.AdConfigBuilder()).build() : this.downloadConfig;
    }

    final TaskInfo getListenerHolder() {
        if (this.listenerHolder == null) {
            this.listenerHolder = new TaskInfo();
        }

        return this.listenerHolder;
    }

    @Override
    public final DownloadTaskBuilder addListener(int id, AdEventListener listener) {
        if (listener != null) {
            if (AdDownloadContext.getConfig().optInt(StringDecryptor.decrypt("")) == 1) {
                this.listeners.put(id, listener);
            } else {
                this.listeners.put(id, new SoftReference<>(listener));
            }
        }

        return this;
    }

    @Override
    public final DownloadTaskBuilder setContext(Context context) {
        if (context != null) {
            this.contextRef = new WeakReference<>(context);
        }

        AdDownloadContext.setContext(context);
        return this;
    }

    @Override
    public final DownloadTaskBuilder setTaskInfo(DownloadTaskInfo downloadTask) {
        if (downloadTask != null) {
            DownloadCacheHolder cache = DownloadCacheHolder.getInstance();
            cache.tasks.put(downloadTask.getTotalBytes(), downloadTask);
            if (downloadTask.getDeepLink() != null) {
                downloadTask.getDeepLink().adId = downloadTask.getTotalBytes();
                downloadTask.getDeepLink().packageName = downloadTask.getPackageName();
            }
            this.taskId = downloadTask.getTotalBytes();
            this.downloadTask = downloadTask;
            if (AdConditions.isAdTask(downloadTask)) {
                ((AdDownloadModel) downloadTask).status = 3L;
                AdDownloadRecord record = DownloadCacheHolder.getInstance().getAdRecord(this.taskId);
                if (record != null && record.mode != 3L) {
                    record.mode = 3L;
                    DownloadDbWriter.ReportSender.getInstance().save(record);
                }
            }
        }

        return this;
    }

    @Override
    public final DownloadTaskBuilder setTaskState(TaskState downloadConfig) {
        this.downloadConfig = downloadConfig;
        DownloadCacheHolder.getInstance().setState(this.taskId, this.getDownloadConfig());
        return this;
    }

    @Override
    public final DownloadTaskBuilder setDeviceInfo(DeviceInfoProvider netConfig) {
        this.netConfig = netConfig;
        this.wifiOnly = this.getNetConfig().getVersionCode() == 0;
        DownloadCacheHolder.getInstance().setNetConfig(this.taskId, this.getNetConfig());
        return this;
    }

    @Override
    public final void start() {
        this.running = true;
        DownloadCacheHolder.getInstance().setNetConfig(this.taskId, this.getNetConfig());
        DownloadCacheHolder.getInstance().setState(this.taskId, this.getDownloadConfig());
        this.stateMachine.load(this.taskId);
        DownloadInfoLoader loader = this.loadTask;
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
        }

        this.loadTask = new DownloadInfoLoader();
        AsyncTaskRunner.execute(this.loadTask, new String[]{this.downloadTask.getUrl(), this.downloadTask.getPackageName()});
    }

    @Override
    public final void binServer(long id) {
        if (id > 0L) {
            DownloadTaskInfo taskById = DownloadCacheHolder.getInstance().getTask(id);
            if (taskById != null) {
                downloadTask = taskById;
                taskId = id;
                stateMachine.load(this.taskId);
            }
        } else {
            ActivityFinisher.finish();
        }

        DownloadTaskHandler handlerState = this.stateMachine;
        Context context = this.getContext();
        boolean wifi = this.wifiOnly;
        Size result = new Size(0);
        if (ActivityFinisher.needsAd(handlerState.task.info)) {
            DeepLinkInfo deepLink = handlerState.task.info.getDeepLink();
            String openUrl;
            if (deepLink == null) {
                openUrl = null;
            } else {
                openUrl = deepLink.openUrl;
            }
            if (AdConditions.isSecondKind(handlerState.task.state.getKind())) {
                String packageName = handlerState.task.info.getPackageName();
                if (!TextUtils.isEmpty(openUrl)) {
                    result = DeepLinkOpener.openUrlOrDelegate(openUrl);
                    if (result.type == 2) {
                        result = DeepLinkOpener.openPackageIntent(AdDownloadContext.getContext(), packageName);
                    }
                } else {
                    result = DeepLinkOpener.openPackageIntent(AdDownloadContext.getContext(), packageName);
                }
            } else if (!wifi && handlerState.task.state.getKind() == 2) {
                result = DeepLinkOpener.openUrlOrDelegate(openUrl);
            }
        } else if ((handlerState.task.state.getStatus() == 2 || handlerState.task.state.getStatus() == 3)
                && !TextUtils.isEmpty(handlerState.task.info.getPackageName())
                && AdDownloadContext.getConfig().optInt(StringDecryptor.decrypt("")) != 1) {
            AdDownloadEventReporter.InstanceHolder.init();
            AdDownloadEventReporter.report(StringDecryptor.decrypt(""), handlerState.task);
            result = DeepLinkOpener.openUrl(context, handlerState.task.info.getPackageName());
        }

        int handled;
        switch(result.type) {
            case 1:
                AdDownloadEventReporter.InstanceHolder.init();
                AdDownloadEventReporter.report(StringDecryptor.decrypt(""), handlerState.task);
                AdDownloadContext.refresh();
                handled = 1;
                break;
            case 2:
            case 4:
                handled = 1;
                break;
            case 3:
                AdDownloadEventReporter.InstanceHolder.init();
                AdDownloadEventReporter.report(StringDecryptor.decrypt(""), handlerState.task);
                AdDownloadContext.refresh();
                handled = 1;
                break;
            case 5:
                AdDownloadEventReporter.InstanceHolder.init();
                AdDownloadEventReporter.report(handlerState.taskId, 2);
                AdDownloadEventReporter.InstanceHolder.init();
                AdDownloadEventReporter.report(StringDecryptor.decrypt(""), handlerState.task);
                AdDownloadContext.refresh();
                RecordStore.getInstance().install(handlerState.task.info);
                AdDownloadRecord record = new AdDownloadRecord(handlerState.task.info, handlerState.task.device, handlerState.task.state);
                record.expireTime = 2;
                record.timestamp = System.currentTimeMillis();
                record.type = 4;
                DownloadCacheHolder.getInstance().addRecord(record);
                handled = 1;
                break;
            case 6:
                AdDownloadEventReporter.InstanceHolder.init();
                AdDownloadEventReporter.report(StringDecryptor.decrypt(""), handlerState.task);
            default:
                handled = 0;
        }

        if (handled == 0) {
            boolean opened;
            if (!(AdDownloadContext.getConfig().optInt(StringDecryptor.decrypt(""), 0) == 0
                    && DelayedTaskHandler.isEligible(this.downloadTask) && DelayedTaskHandler.isStateEligible(this.downloadInfo))) {
                opened = false;
            } else {
                String url = this.downloadTask.getNetworkPolicy().value;
                AdDownloadEventReporter.InstanceHolder.init();
                AdDownloadEventReporter.report(this.taskId, 2);
                opened = DeepLinkOpener.tryViewUrl(AdDownloadContext.getContext(), url);
                if (opened) {
                    // time out the opened link if the app does not come back
                    Message message = Message.obtain();
                    message.what = 4;
                    message.obj = this.downloadTask.getTotalBytes();
                    WeakHandler mainHandler = this.handler;
                    DelayedTaskHandler.getInstance();
                    mainHandler.sendMessageDelayed(message, DelayedTaskHandler.getDefaultTimeout());
                    DelayedTaskHandler delayed = DelayedTaskHandler.getInstance();
                    DownloadTaskInfo task = this.downloadTask;
                    new StringBuilder().append(StringDecryptor.decrypt("")).append(4);
                    if (delayed.handler != null) {
                        Message delayedMessage = Message.obtain();
                        delayedMessage.what = 4;
                        delayedMessage.obj = task.getTotalBytes();
                        delayed.handler.sendMessageDelayed(delayedMessage, DelayedTaskHandler.getDefaultTimeout());
                    }
                } else {
                    AdDownloadEventReporter.InstanceHolder.init();
                    AdDownloadEventReporter.report(this.taskId, false, 0);
                }
            }

            if (!opened) {
                new StringBuilder().append(StringDecryptor.decrypt("")).append(id)
                        .append(StringDecryptor.decrypt(""));
                this.onStateChanged(true);
            }
        }

    }

    @Override
    public final void onMessage(Message msg) {
        if (msg != null && this.running) {
            switch (msg.what) {
                case 3: {
                    this.downloadInfo = (DownloadInfo) msg.obj;
                    DownloadTaskHandler handlerState = this.stateMachine;
                    TaskInfo holder = this.getListenerHolder();
                    List<AdEventListener> list = DownloadTaskHandler.toListenerList(this.listeners);
                    DownloadInfo info = (DownloadInfo) msg.obj;
                    if (msg.arg1 != 1 && msg.arg1 != 6 && msg.arg1 == 2 && info.firstDownload) {
                        DownloadHandlerCache cache = DownloadHandlerCache.getInstance();
                        cache.handler.post(new FirstStartReportTask(cache, handlerState.task.info, handlerState.task.state, handlerState.task.device));
                        info.firstDownload = false;
                    }

                    holder.fill(info);
                    int kind = ApkInstallUtils.getNotificationType(info.getStatus());
                    if (info.totalBytes > 0L) {
                        info.getCurBytes();
                        if (handlerState.taskCallback != null) {
                            handlerState.taskCallback.onResult(info);
                            handlerState.taskCallback = null;
                        }
                    }

                    for (AdEventListener listener : list) {
                        switch (kind) {
                            case 1:
                                listener.onAdShow(holder);
                                break;
                            case 2:
                                listener.onAdClick(holder);
                                break;
                            case 3:
                                if (info.getStatus() == -4) {
                                    listener.onAdReady();
                                } else if (info.getStatus() == -1) {
                                    listener.onAdClose(holder);
                                } else if (info.getStatus() == -3) {
                                    if (ActivityFinisher.needsAd(handlerState.task.info)) {
                                        listener.onRewardVerify(holder);
                                    } else {
                                        listener.onVideoComplete(holder);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
                case 4: {
                    if (AdDownloadContext.guard != null && AdDownloadContext.guard.isBlocked()) {
                        return;
                    }

                    AdDownloadEventReporter.InstanceHolder.init();
                    AdDownloadEventReporter.report(taskId, false, 2);
                    this.onStateChanged(false);
                    return;
                }
                case 5: {
                    if (AdDownloadContext.guard != null && AdDownloadContext.guard.isBlocked()) {
                        return;
                    }

                    AdDownloadEventReporter.InstanceHolder.init();
                    AdDownloadEventReporter.report(taskId, false, 1);
                    StringDecryptor.decrypt("");
                    DownloadTaskHandler checker = stateMachine;
                    DownloadInfo info = downloadInfo;
                    boolean restart = (info != null && info.getStatus() == -3 && !ActivityFinisher.needsAd(checker.task.info))
                            || (ActivityFinisher.needsAd(checker.task.info) && AdConditions.isSecondKind(checker.task.state.getKind()));

                    if (restart) {
                        StringDecryptor.decrypt("");
                        this.prepareTask(false);
                        return;
                    }

                    StringDecryptor.decrypt("");
                    AdDownloadContext.refresh();
                    this.getContext();
                    this.getDownloadConfig();
                    this.getNetConfig();
                    break;
                }
                default:
                    break;
            }
        }

    }

    @Override
    public final boolean removeListener(int code) {
        if (code == 0) {
            this.listeners.clear();
        } else {
            this.listeners.remove(Integer.valueOf(code));
        }

        if (!this.listeners.isEmpty()) {
            return false;
        } else {
            this.running = false;
            this.stopTime = System.currentTimeMillis();
            if (this.downloadInfo != null) {
                DownloadDatabase2.init(AdDownloadContext.getContext());
                DownloadDatabase2.remove(this.downloadInfo.getId());
            }

            DownloadInfoLoader infoLoader = this.loadTask;
            if (infoLoader != null && infoLoader.getStatus() != AsyncTask.Status.FINISHED) {
                this.loadTask.cancel(true);
            }

            DownloadTaskHandler downloadTaskHandler = this.stateMachine;
            DownloadInfo info = this.downloadInfo;
            downloadTaskHandler.loaded = false;
            if (downloadTaskHandler.taskCallback != null) {
                downloadTaskHandler.taskCallback.onResult(info);
                downloadTaskHandler.taskCallback = null;
            }

            StringBuilder builder = new StringBuilder()
                    .append(StringDecryptor.decrypt(""));
            DownloadInfo current = this.downloadInfo;
            builder.append(current == null ? "" : current.url);
            this.handler.removeCallbacksAndMessages(null);
            this.listenerHolder = null;
            this.downloadInfo = null;
            return true;
        }
    }

    @Override
    public final void stop() {
        if (this.downloadInfo != null) {
            DownloadCallback2 callback = DownloadHelper.getInstance().handler;
            if (callback != null) {
                callback.onCancelled(this.downloadInfo);
            }

            DownloadDatabase2.init(DownloadCenter.getAppContext());
            DownloadDatabase2.reset(this.downloadInfo.getId());
        }
    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }

    @Override
    public final long getLastUpdate() {
        return this.stopTime;
    }

    @Override
    public final void reset() {
        DownloadCacheHolder cache = DownloadCacheHolder.getInstance();
        long id = this.taskId;
        cache.tasks.remove(Long.valueOf(id));
        cache.states.remove(Long.valueOf(id));
        cache.adRecords.remove(Long.valueOf(id));
        cache.devices.remove(Long.valueOf(id));
    }

    final class DownloadInfoLoader extends AsyncTask {
        private DownloadInfoLoader() {
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            String[] args = (String[]) params;
            DownloadInfo info = null;
            if (args != null && (args.length <= 0 || !TextUtils.isEmpty(args[0]))) {
                String url = args[0];
                if (DownloadTaskManager.this.downloadTask != null && !TextUtils.isEmpty(DownloadTaskManager.this.downloadTask.getErrorMessage())) {
                    DownloadDatabase2.init(AdDownloadContext.getContext());
                    info = DownloadDatabase2.find(url, DownloadTaskManager.this.downloadTask.getErrorMessage());
                }

                if (info == null) {
                    info = DownloadHelper.getInstance().queryDownloadInfo(AdDownloadContext.getContext(), url);
                }
            }

            return info;
        }

        @Override
        protected final void onPostExecute(Object result) {
            DownloadInfo downloadInfo = (DownloadInfo) result;
            super.onPostExecute(downloadInfo);
            if (!this.isCancelled() && DownloadTaskManager.this.downloadTask != null) {
                try {
                    boolean allowed = ActivityFinisher.createChecker(DownloadTaskManager.this.downloadTask.getPackageName(),
                            DownloadTaskManager.this.downloadTask.getStatus(), DownloadTaskManager.this.downloadTask.getCookie()).check();
                    boolean dispatched = false;
                    if (downloadInfo != null && downloadInfo.getId() != 0) {
                        boolean known = false;
                        if (!allowed) {
                            DownloadDatabase2.init(AdDownloadContext.getContext());
                            known = DownloadDatabase2.exists(downloadInfo);
                        }

                        if (!known) {
                            DownloadDatabase2.init(AdDownloadContext.getContext());
                            DownloadDatabase2.remove(downloadInfo.getId());
                            boolean noRetryOnFailure = !SettingsStore.forTask(downloadInfo.getId()).getBoolean(StringDecryptor.decrypt(""), true);
                            if (DownloadTaskManager.this.downloadInfo != null && (DownloadTaskManager.this.downloadInfo.getStatus() == -4
                                    || !noRetryOnFailure && DownloadTaskManager.this.downloadInfo.getStatus() == -1)) {
                                DownloadTaskManager.this.downloadInfo = null;
                            } else {
                                DownloadTaskManager.this.downloadInfo = downloadInfo;
                                DownloadDatabase2.init(AdDownloadContext.getContext());
                                DownloadDatabase2.attach(DownloadTaskManager.this.downloadInfo.getId(), DownloadTaskManager.this.eventSender);
                            }

                            DownloadTaskManager.this.stateMachine.dispatch(DownloadTaskManager.this.downloadInfo,
                                    DownloadTaskManager.this.getListenerHolder(), DownloadTaskHandler.toListenerList(DownloadTaskManager.this.listeners));
                            dispatched = true;
                        }
                    }

                    if (!dispatched) {
                        if (downloadInfo != null) {
                            DownloadDatabase2.init(AdDownloadContext.getContext());
                            if (DownloadDatabase2.exists(downloadInfo)) {
                                CleanupManager.getInstance().cancel(downloadInfo.getId());
                                DownloadTaskManager.this.downloadInfo = null;
                            }
                        }

                        if (DownloadTaskManager.this.downloadInfo != null) {
                            DownloadDatabase2.init(AdDownloadContext.getContext());
                            DownloadDatabase2.remove(DownloadTaskManager.this.downloadInfo.getId());
                            DownloadDatabase2.init(DownloadTaskManager.this.getContext());
                            DownloadDatabase2.attach(DownloadTaskManager.this.downloadInfo.getId(), DownloadTaskManager.this.eventSender);
                        }

                        if (!allowed) {
                            for (AdEventListener listener : DownloadTaskHandler.toListenerList(DownloadTaskManager.this.listeners)) {
                                listener.onAdReady();
                            }
                            DownloadTaskManager.this.downloadInfo = null;
                        } else {
                            DownloadTaskManager.this.downloadInfo = new DownloadInfo.Builder(DownloadTaskManager.this.downloadTask.getUrl()).build();
                            DownloadTaskManager.this.downloadInfo.setStatus(-3);
                            DownloadTaskManager.this.stateMachine.dispatch(DownloadTaskManager.this.downloadInfo,
                                    DownloadTaskManager.this.getListenerHolder(), DownloadTaskHandler.toListenerList(DownloadTaskManager.this.listeners));
                        }
                    }

                    DownloadTaskHandler handlerState = DownloadTaskManager.this.stateMachine;
                    DownloadInfo current = DownloadTaskManager.this.downloadInfo;
                    if (AdConditions.isAdTask(handlerState.task.info) && !handlerState.loaded) {
                        int state = current != null && ActivityFinisher.isInstalled(current.packageName) ? 1 : 2;
                        AdDownloadEventReporter.InstanceHolder.init();
                        String event = StringDecryptor.decrypt("");
                        DownloadCacheHolder.TaskRecord entry = handlerState.task;
                        AdDownloadEventReporter.report(entry.device.getChannel(), event, null, state, 2, entry.info, entry.device);
                        handlerState.loaded = true;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
