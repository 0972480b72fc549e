/*
 * Adapts download lifecycle callbacks to the base listener. Callbacks are forwarded only for tasks
 * whose extra data does not carry the auto flag read by ApkInstallUtils. On success it decides
 * whether to open or install the file. Then, on the retry executor, it reads the archive's package
 * name and reports to the global handler and to the per-task listener.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.io.File;

public final class DownloadTaskWrapper extends DownloadListenerBase {

    private int id;
    private String savePath;
    private String fileName;
    private String url;
    private String referrer;
    private Context context;
    private DownloadTaskState delegate;

    public DownloadTaskWrapper(Context context, int id, String savePath, String fileName, String url, String referrer) {
        // Keeps the application context. A null context falls back to DownloadCenter's context.
        this.context = context != null ? context.getApplicationContext() : DownloadCenter.getAppContext();
        this.id = id;
        this.savePath = savePath;
        this.fileName = fileName;
        this.url = url;
        this.referrer = referrer;
    }

    /**
     * With a supplied state, id and the path fields stay at their defaults, and getTaskState
     * returns this listener.
     */
    public DownloadTaskWrapper(DownloadTaskState listener) {
        this.context = DownloadCenter.getAppContext();
        delegate = listener;
    }

    @Override
    public final DownloadTaskState getTaskState() {
        // Without a delegate, each call builds a new DownloadNotification from the stored fields.
        if (delegate == null && context != null) {
            return new DownloadNotification(context, id, savePath, fileName, url, referrer);
        }
        return delegate;
    }

    @Override
    public final void onPrepare(DownloadInfo task) {
        if (task != null && !ApkInstallUtils.parseAutoFlag(task.extra)) {
            super.onPrepare(task);
        }
    }

    @Override
    public final void onFailed(DownloadInfo task, BaseException loadStatus) {
        // Unlike start, pause and progress, failure also needs a context and isShowNotification
        // before it is forwarded.
        if (task != null && context != null && task.isShowNotification() && !ApkInstallUtils.parseAutoFlag(task.extra)) {
            super.onFailed(task, loadStatus);
        }
    }

    @Override
    public final void onStart(DownloadInfo task) {
        if (task != null && !ApkInstallUtils.parseAutoFlag(task.extra)) {
            super.onStart(task);
        }
    }

    @Override
    public final void onPause(DownloadInfo task) {
        if (task != null && !ApkInstallUtils.parseAutoFlag(task.extra)) {
            super.onPause(task);
        }
    }

    @Override
    public final void onProgress(DownloadInfo task) {
        if (task != null && !ApkInstallUtils.parseAutoFlag(task.extra)) {
            super.onProgress(task);
        }
    }

    @Override
    public final void onSuccess(DownloadInfo task) {
        if (task == null || context == null) {
            return;
        }
        if (task.isShowNotification() && !ApkInstallUtils.parseAutoFlag(task.extra)) {
            super.onSuccess(task);
        }
        // openFlag is false only when a skip condition holds and the per-task setting is not 1.
        // The skip conditions are the two task flags, shouldSkipInstall, or a mime type other than
        // the expected one. A setting of 1 therefore forces opening.
        boolean openFlag = (task.ࢧ && !task.ࢨ || ApkInstallUtils.shouldSkipInstall(task.extra)
                || TextUtils.isEmpty(task.mimeType)
                || !task.mimeType.equals(StringDecryptor.decrypt("")))
                && SettingsStore.forTask(task.getId()).getInt(StringDecryptor.decrypt(""), 0) != 1
                ? false : true;
        // When not opening, result is 2, which matters below only because it differs from 1.
        final int result = openFlag ? ApkInstallUtils.openOrInstall(context, task.getId(), false) : 2;
        DownloadCenter.getRetryExecutor().execute(new Runnable() {
            @Override
            public final void run() {
                DownloadCallback2 handler = DownloadHelper.getInstance().handler;
                DownloadDatabase2.init(context);
                DownloadEventListener listener2 = DownloadDatabase2.getListener(task.getId());
                if (handler == null && listener2 == null) {
                    return;
                }
                // Nothing is reported if the downloaded file no longer exists.
                File file = new File(task.savePath, task.fileName);
                if (!file.exists()) {
                    return;
                }
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), ApkInstallUtils.getInstallFlags());
                    // An archive that cannot be parsed gives null info, and then neither callback
                    // fires.
                    if (info != null) {
                        String packageName = info.packageName;
                        // Unless the open result was 1, a non-empty package name recorded on the
                        // task overrides the one read from the archive.
                        if (result != 1 && !TextUtils.isEmpty(task.packageName)) {
                            packageName = task.packageName;
                        }
                        if (handler != null) {
                            handler.onResult(task.getId(), 1);
                        }
                        if (listener2 != null) {
                            listener2.onEvent(1, task, packageName, "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
