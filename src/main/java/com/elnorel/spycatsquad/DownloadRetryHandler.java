package com.elnorel.spycatsquad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class DownloadRetryHandler implements PendingTaskStore {
    List<Integer> pendingIds;
    BroadcastReceiver receiver;

    private static JSONObject parseJsonObject(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                return new JSONObject(jsonStr);
            } catch (Throwable th) {
            }
        }
        return null;
    }

    private static void enqueueTask(DownloadInfo downloadTaskModel, boolean isAutoInstall) {
        DownloadRequest enhancer = new DownloadRequest(DownloadCenter.getAppContext(), downloadTaskModel.url);
        enhancer.title = downloadTaskModel.getTitle();
        enhancer.description = downloadTaskModel.fileName;
        enhancer.fileName = downloadTaskModel.savePath;
        enhancer.showNotification = downloadTaskModel.showNotification;
        enhancer.onlyWifi = downloadTaskModel.onlyWifi || isAutoInstall;
        enhancer.appName = downloadTaskModel.extra;
        enhancer.mimeType = downloadTaskModel.mimeType;
        enhancer.downloadInfos = downloadTaskModel.requestHeaders;
        enhancer.showProgress = true;
        enhancer.maxRetryCount = downloadTaskModel.maxRetryCount;
        enhancer.backupRetryCount = downloadTaskModel.backupUrlRetryCount;
        enhancer.pathList = downloadTaskModel.backupUrls;
        enhancer.reuseRunnable = downloadTaskModel.isReuseRunnable();
        enhancer.ތ = downloadTaskModel.ތ;
        enhancer.resumeEnabled = true;
        enhancer.httpsToHttpRetry = downloadTaskModel.httpsToHttpRetry;
        enhancer.packageName = downloadTaskModel.packageName;
        enhancer.md5 = downloadTaskModel.md5;
        enhancer.httpServiceFallback = downloadTaskModel.httpServiceFallback;
        enhancer.autoResumed = downloadTaskModel.autoResumed;
        enhancer.independentProcess = downloadTaskModel.independentProcess;
        enhancer.ࢬ = downloadTaskModel.ࢬ;
        enhancer.forceDownload = downloadTaskModel.forceDownload;
        enhancer.ޜ = downloadTaskModel.ޜ;
        enhancer.autoRetry = downloadTaskModel.retryDelayEnabled;
        enhancer.retryDelayConfig = downloadTaskModel.retryDelaySchedule;
        enhancer.extraJson = parseJsonObject(downloadTaskModel.getDownloadSettingsString());
        DownloadHelper.getInstance().startDownload(enhancer);
    }

    private static boolean handleDownload(DownloadInfo downloadTaskModel) {
        if (SettingsStore.forTask(downloadTaskModel.getId()).getBoolean(StringDecryptor.decrypt(""), false)) {
            return DownloadFileUtils.isDownloadComplete(downloadTaskModel, false, downloadTaskModel.md5);
        }
        return DownloadFileUtils.isFileDownloaded(downloadTaskModel);
    }

    @Override
    public final List<String> getTags() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(StringDecryptor.decrypt(""));
        return arrayList;
    }

    final void handleTask(Context appContext, DownloadInfo downloadTaskModel, boolean networkConnected) {
        if (downloadTaskModel != null && downloadTaskModel.showNotification) {
            int status = downloadTaskModel.getRealStatus();
            boolean started = true;
            if (status == -5 && !DownloadFileUtils.isFileDownloaded(downloadTaskModel)) {
                SettingsStore settings = SettingsStore.forTask(downloadTaskModel.getId());
                int maxRetryCount = settings.getInt(StringDecryptor.decrypt(""), 0);
                double maxAgeHours = settings.getDouble(StringDecryptor.decrypt(""), 72.0d);
                double minIntervalHours = settings.getDouble(StringDecryptor.decrypt(""), 12.0d);
                long now = System.currentTimeMillis();
                // Retry only while under the count limit, within the age window and after the minimum interval
                boolean shouldRetry = downloadTaskModel.getAutoRetryCount() < maxRetryCount && ((double) (now - downloadTaskModel.getFirstSeenTime())) < maxAgeHours * 3600000.0d && ((double) (now - downloadTaskModel.getLastAutoRetryTime())) > minIntervalHours * 3600000.0d;
                if (shouldRetry) {
                    boolean networkRequired = settings.getInt(StringDecryptor.decrypt(""), 1) == 1;
                    boolean deferEnabled = settings.getInt(StringDecryptor.decrypt(""), 0) == 1;
                    if (networkConnected || !networkRequired || !deferEnabled) {
                        enqueueTask(downloadTaskModel, networkRequired);
                        downloadTaskModel.setLastAutoRetryTime(now);
                        downloadTaskModel.setAutoRetryCount(downloadTaskModel.getAutoRetryCount() + 1);
                        downloadTaskModel.saveToStore();
                    } else {
                        // Remember the task so it can be retried once connectivity returns
                        if (this.pendingIds == null) {
                            this.pendingIds = new ArrayList();
                        }
                        int taskId = downloadTaskModel.getId();
                        if (!this.pendingIds.contains(taskId)) {
                            this.pendingIds.add(taskId);
                        }
                        downloadTaskModel.onlyWifi = true;
                        TaskScheduler.getInstance().schedule(downloadTaskModel);
                        started = false;
                    }
                } else {
                    started = false;
                }
                Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + downloadTaskModel.getTitle() + StringDecryptor.decrypt("") + shouldRetry + StringDecryptor.decrypt("") + started);
                DownloadStatusListener listener = DownloadHelper.getInstance().fileStore;
                if (listener != null) {
                    listener.onStatusChanged(downloadTaskModel, started);
                }
                return;
            }
            if (status == -3 && handleDownload(downloadTaskModel)) {
                BooleanCheck installStateChecker = DownloadHelper.getInstance().executorFactory;
                SettingsStore store = SettingsStore.forTask(downloadTaskModel.getId());
                if (store.getInt(StringDecryptor.decrypt(""), 0) == 0 && installStateChecker != null) {
                    boolean checkPassed = installStateChecker.check() && (store.getInt(StringDecryptor.decrypt(""), 0) == 1 || RootDetector.isRooted());
                    if (checkPassed) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= 21 && sdkInt <= 25 && SystemChecks.runChecks() && !downloadTaskModel.savePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                            return;
                        }
                    }
                }
                if (!ApkInstallUtils.checkDownloadedFile(appContext, downloadTaskModel.savePath, downloadTaskModel.fileName, StringDecryptor.decrypt("") + downloadTaskModel.url + StringDecryptor.decrypt("") + downloadTaskModel.getFilePath())) {
                    int maxNotifyCount = store.getInt(StringDecryptor.decrypt(""), 0);
                    double maxNotifyAgeHours = store.getDouble(StringDecryptor.decrypt(""), 72.0d);
                    double minNotifyIntervalHours = store.getDouble(StringDecryptor.decrypt(""), 12.0d);
                    long currentTime = System.currentTimeMillis();
                    boolean shouldNotify = downloadTaskModel.getInstallReminderCount() < maxNotifyCount && ((double) (currentTime - downloadTaskModel.getFirstSeenTime())) < maxNotifyAgeHours * 3600000.0d && ((double) (currentTime - downloadTaskModel.getLastInstallReminderTime())) > minNotifyIntervalHours * 3600000.0d;
                    Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + downloadTaskModel.getTitle() + StringDecryptor.decrypt("") + shouldNotify);
                    if (shouldNotify) {
                        DownloadTaskState downloadInfo = CleanupManager.getInstance().find(downloadTaskModel.getId());
                        if (downloadInfo == null) {
                            downloadInfo = new DownloadNotification(appContext, downloadTaskModel.getId(), downloadTaskModel.getTitle(), downloadTaskModel.savePath, downloadTaskModel.fileName, downloadTaskModel.extra);
                            CleanupManager.getInstance().register(downloadInfo);
                        } else {
                            downloadInfo.updateFrom(downloadTaskModel);
                        }
                        downloadInfo.totalBytes = downloadTaskModel.totalBytes;
                        downloadInfo.downloadedBytes = downloadTaskModel.totalBytes;
                        downloadInfo.setStatus(downloadTaskModel.getStatus(), null, false, false);
                        downloadTaskModel.setLastInstallReminderTime(currentTime);
                        downloadTaskModel.setInstallReminderCount(downloadTaskModel.getInstallReminderCount() + 1);
                        downloadTaskModel.saveToStore();
                    }
                }
            }
        }
    }

    @Override
    public final void processTasks(final List<DownloadInfo> list) {
        // Moves the work off the main thread
        if (DownloadFileUtils.isMainThread()) {
            DownloadCenter.getRetryExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        DownloadRetryHandler.this.processTasksNow(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            processTasksNow(list);
        }
    }

    final void processTasksNow(List<DownloadInfo> list) {
        if (list != null && !list.isEmpty()) {
            DownloadHelper.getInstance();
            Context appContext = DownloadCenter.getAppContext();
            if (appContext != null) {
                boolean networkConnected = DownloadFileUtils.isNetworkConnected(appContext);
                Iterator<DownloadInfo> it = list.iterator();
                while (it.hasNext()) {
                    handleTask(appContext, it.next(), networkConnected);
                }
                List<Integer> list2 = this.pendingIds;
                if (list2 != null && !list2.isEmpty() && this.receiver == null) {
                    // Retries the deferred tasks once the network is connected again
                    this.receiver = new BroadcastReceiver() {
                        @Override
                        public final void onReceive(Context context, Intent intent) {
                            final Context context2 = context.getApplicationContext();
                            if (DownloadFileUtils.isNetworkConnected(context2)) {
                                Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                DownloadCenter.getRetryExecutor().execute(new Runnable() {
                                    @Override
                                    public final void run() {
                                        try {
                                            if (DownloadRetryHandler.this.pendingIds != null && !DownloadRetryHandler.this.pendingIds.isEmpty()) {
                                                Integer[] numArr = new Integer[DownloadRetryHandler.this.pendingIds.size()];
                                                DownloadRetryHandler.this.pendingIds.toArray(numArr);
                                                DownloadRetryHandler.this.pendingIds.clear();
                                                for (Integer num : numArr) {
                                                    DownloadDatabase2.init(context2);
                                                    DownloadInfo pendingTaskById = DownloadDatabase2.getTask(num);
                                                    if (pendingTaskById != null && pendingTaskById.getRealStatus() == -5) {
                                                        DownloadRetryHandler.this.handleTask(context2, pendingTaskById, true);
                                                    }
                                                }
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                                try {
                                    context2.unregisterReceiver(DownloadRetryHandler.this.receiver);
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                                DownloadRetryHandler.this.receiver = null;
                            }
                        }
                    };
                    try {
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction(StringDecryptor.decrypt(""));
                        appContext.registerReceiver(this.receiver, intentFilter);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        this.receiver = null;
                    }
                }
            }
        }
    }
}
