/*
 * Lazily created singleton that turns a DownloadRequest into a download task registered through
 * DownloadDatabase2 and returns the task id, or 0 on any rejection or failure. startDownload first
 * runs checkExisting to get a check code, where 0 means an earlier verified download or install
 * path can be reused. It then derives the name, title and MIME values, computes the id with
 * DownloadCenter.resolvePath, and copies the request's settings and listeners into a TaskRegistry.
 * applyTaskOptions submits that registry, either at once or after a notification-permission
 * prompt. queryDownloadInfo looks up earlier records by tag, and the static helpers map numeric
 * status codes to restart, resume, pause or open actions.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadReceiver;
import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;
import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadHelper {
    private static final String TAG = "";
    public static boolean trackingEnabled;
    public static boolean verboseMode;
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile DownloadHelper instance;
    public String savePath;
    public DownloadStatusListener2 downloadListener;

    public String cacheDirPath;
    public DialogBuilderFactory dialogBuilderFactory;
    public BooleanCheck executorFactory;
    public DownloadStatusListener fileStore;
    public DownloadCallback2 handler;
    NotificationBuilderProvider settings;
    public DownloadReceiver receiver;
    String cachedUrl;
    TaskQueue taskQueue;
    public boolean enabled = true;
    private boolean paused = false;

    /**
     * Private so that getInstance is the only source of instances; an already registered
     * DownloadCenter callback is kept, never replaced.
     */
    private DownloadHelper() {
        // the host hooks of the app layer: install-state events, and the retry of cut-off downloads
        fileStore = new DownloadEventReporter();
        if (DownloadCenter.getDownloadCallback() == null) {
            DownloadCenter.setDownloadCallback(new DownloadRetryHandler());
        }
    }

    /**
     * Returns a check code: 7 when a custom fileName is set that matches neither derived path and
     * the flag is off; 0 when an earlier verified download exists; the install-guide code when
     * there is no record and the type matches; 8 for an unverified record; otherwise 9. On 0 it
     * may rewrite the request's fileName and extraJson, which startDownload then reads.
     */
    private int checkExisting(DownloadRequest downloadConfig2, String tag) {
        Logger2.debug(TAG, StringDecryptor.decrypt(""));
        SettingsStore store = SettingsStore.fromJson(downloadConfig2.extraJson);
        org.json.JSONObject object = store.getObject(StringDecryptor.decrypt(""));
        // The flag is set only when the object exists and its value is exactly 1; a missing key
        // counts as 0.
        boolean flagEnabled = object != null && object.optInt(StringDecryptor.decrypt(""), 0) == 1;
        String title = downloadConfig2.title;
        String description = downloadConfig2.description;
        if (TextUtils.isEmpty(description)) {
            description = ApkInstallUtils.buildFileName(tag, title, downloadConfig2.mimeType, true);
        }
        // Keeps the last 255 characters so the suffix tested with endsWith below survives; a
        // 300-character name keeps characters 45 to 299.
        if (description.length() > 255) {
            description = description.substring(description.length() - 255);
        }
        if (TextUtils.isEmpty(title)) {
            title = description;
        }
        String resolvedName = ApkInstallUtils.getDownloadDir(downloadConfig2.context, title, store);
        String defaultName = ApkInstallUtils.defaultFileName(downloadConfig2.context);
        boolean nameMatches = !TextUtils.isEmpty(downloadConfig2.fileName) && (downloadConfig2.fileName.equals(resolvedName) || downloadConfig2.fileName.equals(defaultName));
        Logger2.debug(TAG, StringDecryptor.decrypt("") + flagEnabled + StringDecryptor.decrypt("") + nameMatches + StringDecryptor.decrypt("") + downloadConfig2.fileName + StringDecryptor.decrypt("") + resolvedName + StringDecryptor.decrypt("") + defaultName);
        // With the flag on, a custom fileName is accepted even when it matches neither derived
        // value.
        if (!flagEnabled && !TextUtils.isEmpty(downloadConfig2.fileName) && !nameMatches) {
            Logger2.debug(TAG, StringDecryptor.decrypt(""));
            return 7;
        }
        DownloadInfo existingInfo = queryDownloadInfo(downloadConfig2.context, tag);
        if (existingInfo != null && existingInfo.isCheckPassed()) {
            Logger2.debug(TAG, StringDecryptor.decrypt(""));
            // Adopts the earlier download's save path so the new task points at the existing file.
            downloadConfig2.fileName = existingInfo.savePath;
            try {
                downloadConfig2.extraJson = new org.json.JSONObject(existingInfo.getDownloadSettingsString());
                return 0;
            } catch (Throwable unused) {
                // A settings string that fails to parse still yields 0, with fileName already
                // replaced but extraJson left as the caller gave it.
                return 0;
            }
        } else if (existingInfo == null && StringDecryptor.decrypt("").equalsIgnoreCase(!TextUtils.isEmpty(description) && description.endsWith(StringDecryptor.decrypt("")) && !ApkInstallUtils.isApkMimeType(downloadConfig2.mimeType) ? StringDecryptor.decrypt("") : downloadConfig2.mimeType)) {
            Logger2.debug(TAG, StringDecryptor.decrypt(""));
            int evaluateInstall = UnknownSourceInstaller.getInstallGuideCode(store);
            if (evaluateInstall == 0) {
                // The resolved directory is adopted only when the install-guide code is 0, so
                // other codes leave fileName untouched.
                downloadConfig2.fileName = resolvedName;
            }
            return evaluateInstall;
        } else if (existingInfo != null) {
            Logger2.debug(TAG, StringDecryptor.decrypt(""));
            return 8;
        } else {
            Logger2.debug(TAG, StringDecryptor.decrypt(""));
            return 9;
        }
    }

    /**
     * Any missing input yields null instead of a database lookup; the match uses the tag plus the
     * directory's absolute path.
     */
    private static DownloadInfo findDownloadInfo(Context context, String tag, File file) {
        if (context == null || TextUtils.isEmpty(tag) || file == null) {
            return null;
        }
        DownloadDatabase2.init(context);
        return DownloadDatabase2.find(tag, file.getAbsolutePath());
    }

    /**
     * Both list queries call DownloadDatabase2.init first, and differ only in selecting records
     * matching or not matching a fixed tag.
     */
    public static List<DownloadInfo> getDownloadInfoList(Context context) {
        DownloadDatabase2.init(context);
        return DownloadDatabase2.queryByTag(StringDecryptor.decrypt(""));
    }

    public static List<DownloadInfo> getOtherDownloadInfoList(Context context) {
        DownloadDatabase2.init(context);
        return DownloadDatabase2.queryOthersByTag(StringDecryptor.decrypt(""));
    }

    /**
     * Negative counts are clamped to 0 before being written into the shared JSON config; failures
     * while writing are ignored.
     */
    @Deprecated
    public static void setSavedCount(int count) {
        if (count < 0) {
            count = 0;
        }
        try {
            DownloadCenter.getJsonConfig().put(StringDecryptor.decrypt(""), count);
        } catch (Exception unused) {
        }
    }

    @Deprecated
    public static void setSavedCountDeprecated(int count) {
        if (count < 0) {
            count = 0;
        }
        try {
            DownloadCenter.getJsonConfig().put(StringDecryptor.decrypt(""), count);
        } catch (Exception unused) {
        }
    }

    @Deprecated
    public static void setSavedIntervalHours(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        try {
            DownloadCenter.getJsonConfig().put(StringDecryptor.decrypt(""), millis / ((double) (60 * 60 * 1000)));
        } catch (Exception unused) {
        }
    }

    @Deprecated
    public static void setSavedIntervalHoursDeprecated(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        try {
            DownloadCenter.getJsonConfig().put(StringDecryptor.decrypt(""), millis / ((double) (60 * 60 * 1000)));
        } catch (Exception unused) {
        }
    }

    /**
     * Negative statuses -4 and -1 restart the task, -3 opens or installs it, and -2 resumes it; 1
     * to 5, 7 and 8 pause it. Any other value, such as 0, 6 or 9, does nothing, and exceptions are
     * only printed.
     */
    public static void handleStatus(Context context, int id, int status) {
        try {
            switch (status) {
                case -4:
                case -1:
                    DownloadDatabase2.init(context);
                    DownloadDatabase2.restart(id);
                    return;
                case -3:
                    ApkInstallUtils.openOrInstall(context, id, true);
                    return;
                case -2:
                    DownloadDatabase2.init(context);
                    DownloadDatabase2.resume(id);
                    return;
                default:
                    switch (status) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                        case 8:
                            DownloadDatabase2.init(context);
                            DownloadDatabase2.pause(id);
                            return;
                        default:
                            return;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelDownload(Context context, int id) {
        DownloadDatabase2.init(context);
        DownloadDatabase2.reset(id);
    }

    /**
     * True only when openOrInstall reports 1; every other result counts as failure.
     */
    public static boolean isOpenOrInstallSuccess(Context context, int id) {
        return ApkInstallUtils.openOrInstall(context, id, true) == 1;
    }

    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The registry is submitted first and its downloadInfo read afterwards; a null registry or
     * null downloadInfo skips the matching steps.
     */
    private static void applyTaskOptions(TaskRegistry taskRegistry, int checkResult, boolean checkPassed) {
        if (taskRegistry == null) {
            return;
        }
        taskRegistry.submit();
        DownloadInfo downloadInfo = taskRegistry.downloadInfo;

        if (downloadInfo != null) {
            downloadInfo.setCheckCode(checkResult);
        }
        // checkPassed is written only when true, so this call never clears a passed flag that is
        // already set.
        if (downloadInfo != null && checkPassed) {
            downloadInfo.setCheckPassed(checkPassed);
        }
    }

    /**
     * Returns the computed task id, or 0 when the context, tag, file name or description is
     * missing or anything throws. In the permission-prompt path the id is returned before the task
     * is submitted.
     */
    public final int startDownload(DownloadRequest downloadConfig2) {
        if (downloadConfig2.context == null) {
            return 0;
        }
        try {
            List<DownloadHeader> list = downloadConfig2.downloadInfos;
            List<DownloadHeader> arrayList = new ArrayList<>();
            boolean found = false;
            // Copies only headers with a non-empty name and value into a fresh list, so the
            // caller's list is never modified.
            if (list != null && list.size() > 0) {
                for (DownloadHeader item : list) {
                    if (item != null && !TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.value)) {
                        if (item.name.equals(StringDecryptor.decrypt(""))) {
                            found = true;
                        }
                        arrayList.add(new DownloadHeader(item.name, item.value));
                    }
                }
            }
            // The device-info header is appended only when the caller did not already supply a
            // header with that name, so the caller's value wins and no duplicate is added.
            if (!found) {
                arrayList.add(new DownloadHeader(StringDecryptor.decrypt(""), DeviceInfo.DEVICE_INFO));
            }
            String tag = downloadConfig2.tag;
            if (TextUtils.isEmpty(tag)) {
                return 0;
            }
            // Code 4 is kept when checkExisting throws, so a failed check still goes ahead as not
            // passed.
            int checkResult = 4;
            try {
                checkResult = checkExisting(downloadConfig2, tag);
            } catch (Throwable t) {
                new StringBuilder().append(StringDecryptor.decrypt("")).append(t);
            }
            Logger2.debug(TAG, StringDecryptor.decrypt("") + checkResult);
            boolean checkPassed = checkResult == 0;
            // Description and title are derived again because checkExisting worked on local
            // copies; only fileName and extraJson on the request may have been changed by it.
            String description = downloadConfig2.description;
            String title = downloadConfig2.title;
            if (TextUtils.isEmpty(description)) {
                description = ApkInstallUtils.buildFileName(tag, title, downloadConfig2.mimeType, checkPassed);
            }
            if (description.length() > 255) {
                description = description.substring(description.length() - 255);
            }
            if (TextUtils.isEmpty(title)) {
                title = description;
            }
            String nameOverride;
            if (description.endsWith(StringDecryptor.decrypt("")) && !ApkInstallUtils.isApkMimeType(downloadConfig2.mimeType)) {
                nameOverride = StringDecryptor.decrypt("");
            } else {
                nameOverride = downloadConfig2.mimeType;
            }
            // Without a fileName on the request, the default from ApkInstallUtils is used.
            String fileName = TextUtils.isEmpty(downloadConfig2.fileName) ? ApkInstallUtils.defaultFileName(downloadConfig2.context) : downloadConfig2.fileName;
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(description)) {
                return 0;
            }
            int computeId = DownloadCenter.resolvePath(tag, fileName);
            // When this setting is on and a task with the same id exists, that task's stored
            // settings replace the request's extraJson before it is saved under the id.
            if (SettingsStore.fromJson(downloadConfig2.extraJson).getBoolean(StringDecryptor.decrypt(""), false)) {
                DownloadDatabase2.init(DownloadCenter.getAppContext());
                DownloadInfo downloadInfo = DownloadDatabase2.getTask(computeId);
                if (downloadInfo != null) {
                    try {
                        downloadConfig2.extraJson = new org.json.JSONObject(downloadInfo.getDownloadSettingsString());
                    } catch (Throwable unused) {
                    }
                }
            }
            SettingsStore.save(computeId, downloadConfig2.extraJson);
            boolean forceDownload = downloadConfig2.forceDownload;
            // A file already on disk with no task record behind it forces a fresh download; if the
            // record exists, forceDownload stays false.
            if (!forceDownload && DownloadFileUtils.fileExists(fileName, description)) {
                DownloadDatabase2.init(downloadConfig2.context);
                if (DownloadDatabase2.getTask(computeId) == null) {
                    forceDownload = true;
                }
            }
            DownloadLifecycleListener wrapperListener = downloadConfig2.secondaryListener;
            // A wrapper listener is built only when the caller gave none and the request uses the
            // cache or is check-only; a supplied downloadCallback is preferred over the
            // context-based wrapper.
            if (wrapperListener == null && (downloadConfig2.useCache || downloadConfig2.checkOnly)) {
                if (downloadConfig2.downloadCallback != null) {
                    wrapperListener = new DownloadTaskWrapper(downloadConfig2.downloadCallback);
                } else {
                    wrapperListener = new DownloadTaskWrapper(downloadConfig2.context, computeId, title, fileName, description, downloadConfig2.appName);
                }
            }
            DownloadStatusListener2 downloadStatusListener2 = downloadConfig2.statusHandler;
            if (downloadStatusListener2 == null) {
                // The default listener reads downloadListener at event time, so a listener set on
                // the helper later still receives events; while it is null, events are dropped.
                downloadStatusListener2 = new DownloadStatusListener2() {
                    @Override
                    public final void onEvent(DownloadInfo info, BaseException error, int code) {
                        if (DownloadHelper.this.downloadListener != null) {
                            DownloadHelper.this.downloadListener.onEvent(info, error, code);
                        }
                    }
                };
            }
            // appName is parsed as JSON and two fields are added; text that is not valid JSON
            // throws, and extraJson then keeps the raw appName.
            String extraJson = downloadConfig2.appName;
            try {
                org.json.JSONObject jSONObject = !TextUtils.isEmpty(extraJson) ? new org.json.JSONObject(extraJson) : new org.json.JSONObject();
                jSONObject.put(StringDecryptor.decrypt(""), downloadConfig2.extraFlag);
                jSONObject.put(StringDecryptor.decrypt(""), downloadConfig2.checkOnly);
                extraJson = jSONObject.toString();
            } catch (Throwable unused2) {
            }
            boolean cacheOrCheck = downloadConfig2.useCache || downloadConfig2.checkOnly;
            TaskRegistry registry = DownloadDatabase2.createTaskRegistry(downloadConfig2.context);
            registry.statsHolder.tag = tag;
            registry.statsHolder.pathList = downloadConfig2.pathList;
            registry.statsHolder.fileName = description;
            registry.statsHolder.title = title;
            registry.statsHolder.url = fileName;
            registry.statsHolder.httpsToHttpRetry = downloadConfig2.httpsToHttpRetry;
            registry.statsHolder.downloadInfos = arrayList;
            registry.fileProvider = downloadStatusListener2;
            registry.statsHolder.threadCount = downloadConfig2.threadCount;
            registry.statsHolder.maxRetryCount = downloadConfig2.maxRetryCount;
            registry.statsHolder.cacheOrCheck = cacheOrCheck;
            registry.statsHolder.extraJson = extraJson;
            registry.statsHolder.mimeType = nameOverride;
            registry.statsHolder.bufferSize = downloadConfig2.bufferSize;
            registry.statsHolder.timeoutSeconds = downloadConfig2.timeoutSeconds;
            registry.statsHolder.progressInterval = downloadConfig2.progressInterval;
            registry.statsHolder.progressCount = downloadConfig2.progressCount;
            DownloadLifecycleListener configListener = downloadConfig2.listener;
            if (configListener != null) {
                // addSecondaryTask and addTertiaryTask return the registry to keep using, keyed by
                // each listener's hashCode.
                registry = registry.addSecondaryTask(configListener.hashCode(), downloadConfig2.listener);
            }
            if (wrapperListener != null) {
                registry = registry.addTertiaryTask(wrapperListener.hashCode(), wrapperListener);
            }
            StatusProvider2 statusProvider = downloadConfig2.eventHandler;
            registry.statusCallback = statusProvider == null ? null : new TaskCallbackAdapter(this, statusProvider);
            registry.statsHolder.forceDownload = forceDownload;
            registry.statsHolder.autoInstall = downloadConfig2.autoInstall;
            registry.statsHolder.showToast = downloadConfig2.showToast;
            registry.networkConfig = downloadConfig2.permissionListener;
            registry.splitter = downloadConfig2.dialogCallback;
            registry.statsHolder.showNotification = downloadConfig2.showNotification;
            registry.statsHolder.successMessage = downloadConfig2.successMessage;
            registry.statsHolder.errorMessage = downloadConfig2.errorMessage;
            registry.statsHolder.onlyWifi = downloadConfig2.onlyWifi;
            registry.statsHolder.cancelText = downloadConfig2.cancelText;
            registry.statsHolder.hideIcon = downloadConfig2.hideIcon;
            registry.statsHolder.showProgress = downloadConfig2.showProgress;
            registry.statsHolder.pauseOnWifi = downloadConfig2.pauseOnWifi;
            registry.statsHolder.resumeEnabled = downloadConfig2.resumeEnabled;
            registry.statsHolder.priority = downloadConfig2.priority;
            registry.listener = downloadConfig2.taskHandler;
            registry.eventSink = downloadConfig2.installListener;
            registry.statsHolder.autoRetry = downloadConfig2.autoRetry;
            registry.configHolder = downloadConfig2.configHolder;
            // The default cleaner is stored back on the request, so reusing the same request
            // object keeps this cleaner with its original id.
            if (downloadConfig2.requestHandler == null) {
                // frees external storage when the download lacks room
                StorageCleaner cleaner = new StorageCleaner();
                cleaner.count = computeId;
                downloadConfig2.requestHandler = cleaner;
            }
            registry.notifier = downloadConfig2.requestHandler;
            registry.statsHolder.debugMode = downloadConfig2.debugMode;
            registry.tracker = downloadConfig2.tracker;
            registry.statsHolder.extraObject = downloadConfig2.extraJson;
            registry.statsHolder.packageName = downloadConfig2.packageName;
            registry.statsHolder.retryDelayConfig = downloadConfig2.retryDelayConfig;
            registry.statsHolder.backupRetryCount = downloadConfig2.backupRetryCount;
            registry.statsHolder.headConnection = downloadConfig2.headConnection;
            registry.statsHolder.reuseRunnable = downloadConfig2.reuseRunnable;
            // ignoreDataVerify clears the MD5, so no checksum reaches the task.
            registry.statsHolder.md5 = downloadConfig2.ignoreDataVerify ? null : downloadConfig2.md5;
            registry.statsHolder.httpServiceFallback = downloadConfig2.httpServiceFallback;
            registry.statsHolder.autoResumed = downloadConfig2.autoResumed;
            registry.statsHolder.independentProcess = downloadConfig2.independentProcess;
            registry.statsHolder.ࢬ = downloadConfig2.ࢬ;
            registry.statsHolder.ތ = downloadConfig2.ތ;
            registry.statsHolder.ޜ = downloadConfig2.ޜ;
            // Without chunking the thread count is forced to 1, overriding the value copied
            // earlier.
            if (!downloadConfig2.useChunk) {
                registry.statsHolder.threadCount = 1;
            }
            // Final copies so the anonymous permission callback below can capture them.
            final TaskRegistry finalRegistry = registry;
            final int finalResult = checkResult;
            final boolean finalPassed = checkPassed;
            final String finalTitle = title;
            // Submits at once unless all of these hold: cache or check mode, a silent request, a
            // live activity, and no notification permission yet.
            if (!cacheOrCheck || !downloadConfig2.isSilent || downloadConfig2.activity == null || downloadConfig2.activity.isFinishing() || NotificationPermissionHelper.isPermissionGranted()) {
                Logger2.debug(TAG, StringDecryptor.decrypt("") + finalTitle);
                applyTaskOptions(finalRegistry, finalResult, finalPassed);
                if (finalRegistry.downloadInfo != null) {
                }
            } else {
                // Ask for the notification permission first; the task starts either way
                NotificationPermissionHelper.openNotificationSettings(downloadConfig2.activity, new ActivityCallback() {
                    @Override
                    public final void onGranted() {
                        Logger2.debug(DownloadHelper.TAG, StringDecryptor.decrypt("") + finalTitle);
                        DownloadHelper.applyTaskOptions(finalRegistry, finalResult, finalPassed);
                    }

                    @Override
                    public final void onDenied() {
                        Logger2.debug(DownloadHelper.TAG, StringDecryptor.decrypt("") + finalTitle);
                        DownloadHelper.applyTaskOptions(finalRegistry, finalResult, finalPassed);
                    }
                });
            }
            return computeId;
        } catch (Throwable t) {
            // Failures are reported with code 1003 and no DownloadInfo before 0 is returned.
            DownloadMonitorReporter.report(downloadConfig2.taskHandler, null, new BaseException(1003, DownloadFileUtils.appendErrorMessage(t, StringDecryptor.decrypt(""))), 0);
            Logger2.warn(TAG, String.format(StringDecryptor.decrypt(""), t));
            return 0;
        }
    }

    /**
     * Searches the cache directory, then the app files directory, then the public Downloads
     * directory, stopping at the first hit. An empty cacheDirPath makes the first lookup return
     * null. Any throwable yields null.
     */
    public final DownloadInfo queryDownloadInfo(Context context, String tag) {
        if (TextUtils.isEmpty(tag) || context == null) {
            return null;
        }
        try {
            DownloadInfo findDownloadInfo = findDownloadInfo(context, tag, ensureCacheDir());
            if (findDownloadInfo == null) {
                findDownloadInfo = findDownloadInfo(context, tag, context.getFilesDir());
            }
            if (findDownloadInfo == null) {
                findDownloadInfo = findDownloadInfo(context, tag, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            }
            boolean searchAll = SettingsStore.getDefault().getBoolean(StringDecryptor.decrypt(""), false);
            // The database-wide fallback runs only when this default setting is on, and takes the
            // first record that passed its check; unverified records are never returned here.
            if (findDownloadInfo == null && searchAll) {
                DownloadDatabase2.init(context);
                List<DownloadInfo> findAll = DownloadDatabase2.findAll(tag);
                if (findAll != null) {
                    Iterator<DownloadInfo> it = findAll.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        DownloadInfo next = it.next();
                        if (next != null && next.isCheckPassed()) {
                            findDownloadInfo = next;
                            break;
                        }
                    }
                }
            }
            return findDownloadInfo;
        } catch (Throwable t) {
            Logger2.debug(TAG, String.format(StringDecryptor.decrypt(""), t.getMessage()));
            return null;
        }
    }

    /**
     * Returns null when no path is configured. A plain file at the path is deleted so a directory
     * can be created there. The File is returned even if mkdirs fails, and on an exception
     * whatever was built so far is returned.
     */
    public final File ensureCacheDir() {
        if (TextUtils.isEmpty(cacheDirPath)) {
            return null;
        }
        File file = null;
        try {
            file = new File(cacheDirPath);
            if (file.exists()) {
                if (file.isDirectory()) {
                    return file;
                }
                file.delete();
            }
            file.mkdirs();
            return file;
        } catch (Exception unused) {
            return file;
        }
    }
}
