/*
 * Builds and posts the system notification for one download task, choosing icon, tap and dismiss
 * actions, ongoing behaviour and a custom layout from the task's current status. onStateChanged
 * maps the status to a notification type via ApkInstallUtils.getNotificationType, fills a builder
 * from createBuilder and a RemoteViews from createRemoteViews, then hands the result to
 * CleanupManager keyed by task id. Every action is a PendingIntent aimed at DownloadHandlerService
 * that carries the task id and type. updateFrom refreshes the inherited task state and the three
 * extra string fields that onStateChanged later reads.
 */
package com.elnorel.spycatsquad;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

/**
 * Rendering is driven by fields inherited from DownloadTaskState: status, taskId, downloadedBytes,
 * totalBytes, fileName, startTime and retryCount, with completed written back after each build.
 */
public final class DownloadNotification extends DownloadTaskState {
    private final Context context;
    private final Resources resources;
    /**
     * Set by the constructor and replaced by updateFrom; taskName and fileName2 feed the
     * downloaded-file check for status -3, and savePath decides whether the root view is hidden
     * while downloading.
     */
    private String fileName2;
    private String savePath;
    private String taskName;

    public DownloadNotification(Context context, int downloadId, String name, String name2, String fileName, String path) {
        super(downloadId, name);
        this.taskName = name2;
        this.fileName2 = fileName;
        this.savePath = path;
        // Only the application context is kept, so this object does not hold a shorter-lived
        // caller context; resources are taken from it once.
        this.context = context.getApplicationContext();
        this.resources = this.context.getResources();
    }

    /**
     * Builds a service PendingIntent for DownloadHandlerService whose extras are the task id, the
     * notification type and a true flag.
     */
    private PendingIntent createPendingIntent(String action, int type, int taskId) {
        Intent intent = new Intent(this.context, DownloadHandlerService.class);
        intent.setAction(action);
        intent.putExtra(StringDecryptor.decrypt(""), taskId);
        intent.putExtra(StringDecryptor.decrypt(""), type);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        // The task id is the request code, so each task has its own PendingIntent. Intents for the
        // same task that differ in action stay distinct, and FLAG_UPDATE_CURRENT refreshes the
        // extras of a matching one.
        return PendingIntent.getService(this.context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private RemoteViews createRemoteViews() {
        RemoteViews views = new RemoteViews(this.context.getPackageName(), DownloadResourceUtils.findResourceId(StringDecryptor.decrypt("")));
        // Tinting is only tried on API 21 and above, and only when
        // ApkInstallUtils.isDefaultThemeColor returns true; any failure leaves the layout
        // untinted.
        if (Build.VERSION.SDK_INT > 20) {
            try {
                if (ApkInstallUtils.isDefaultThemeColor(this.context)) {
                    views.setInt(DownloadResourceUtils.resolveResourceId(StringDecryptor.decrypt("")), StringDecryptor.decrypt(""), this.context.getResources().getColor(DownloadResourceUtils.lookupResourceId(StringDecryptor.decrypt(""))));
                }
            } catch (Throwable ignored) {
            }
        }
        return views;
    }

    /**
     * Below API 26 the channel-less constructor is used. Otherwise the channel id comes from
     * DownloadHelper's cachedUrl, or from a newly created channel when that is empty, unless
     * DownloadHelper's settings object is present and supplies the builder itself.
     */
    private NotificationCompat.Builder createBuilder() {
        NotificationCompat.Builder builder;
        String channelId = DownloadHelper.getInstance().cachedUrl;
        if (Build.VERSION.SDK_INT < 26) {
            return new NotificationCompat.Builder(this.context);
        }
        if (TextUtils.isEmpty(channelId)) {
            channelId = ApkInstallUtils.createNotificationChannel2(this.context);
        }
        try {
            if (DownloadHelper.getInstance().settings != null) {
                builder = DownloadHelper.getInstance().settings.createNotificationBuilder();
            } else {
                builder = new NotificationCompat.Builder(this.context, channelId);
            }
            return builder;
        } catch (NoSuchMethodError e) {
            return new NotificationCompat.Builder(this.context);
        }
    }

    @Override
    public final void onStateChanged(BaseException exception, boolean showProgress) {
        Notification notification;
        int bigIconId;
        String title;
        if (this.context == null) {
            return;
        }
        try {
            int status = this.status;
            int type = ApkInstallUtils.getNotificationType(status);
            if (type != 0) {
                NotificationCompat.Builder builder = createBuilder();
                // startTime is set only on the first post, so the shown timestamp stays fixed
                // across later progress updates.
                if (this.startTime == 0) {
                    this.startTime = System.currentTimeMillis();
                }
                builder.setWhen(this.startTime);
                int taskId = this.taskId;
                SettingsStore store = SettingsStore.forTask(taskId);
                // Grouping needs API 24, and it is applied only when the task's setting reads 1
                // (default 0).
                if (Build.VERSION.SDK_INT >= 24 && store.getInt(StringDecryptor.decrypt(""), 0) == 1) {
                    builder.setGroup(StringDecryptor.decrypt(""));
                    builder.setGroupSummary(false);
                }
                // Types 1 and 4 share an icon, while 2 and 3 each get their own; any other type
                // leaves bigIconId at 0 and skips the notification entirely.
                if (type == 1 || type == 4) {
                    bigIconId = DownloadResourceUtils.findResourceIdInPackage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else if (type == 2) {
                    bigIconId = DownloadResourceUtils.findResourceIdInPackage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else if (type == 3) {
                    bigIconId = DownloadResourceUtils.findResourceIdInPackage(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    bigIconId = 0;
                }
                if (bigIconId != 0) {
                    builder.setSmallIcon(bigIconId);
                    // Whether the built notification gets flagged as an ongoing event
                    boolean ongoingEvent = type == 1 || type == 4;
                    // Types 1, 2 and 4 get a content intent and are never auto-cancelled, with 1
                    // and 4 also ongoing. Type 3 is auto-cancelled by default and picks its
                    // content action by whether the status is a failure (-1 or -4).
                    if (type != 1 && type != 4 && type != 2) {
                        if (type == 3) {
                            builder.setOngoing(false);
                            builder.setAutoCancel(true);
                            String actionUrl;
                            if (status != -1 && status != -4) {
                                actionUrl = StringDecryptor.decrypt("");
                                // For status -3, a setting value of 0 (default 1) keeps the
                                // notification from auto-cancelling. It is made ongoing only while
                                // retryCount is 0.
                                if (status == -3 && store.getInt(StringDecryptor.decrypt(""), 1) == 0) {
                                    builder.setAutoCancel(false);
                                    if (this.retryCount > 0) {
                                        builder.setOngoing(false);
                                        ongoingEvent = false;
                                    } else {
                                        builder.setOngoing(true);
                                    }
                                }
                            } else {
                                actionUrl = StringDecryptor.decrypt("");
                            }
                            builder.setContentIntent(createPendingIntent(actionUrl, type, taskId));
                            // The delete intent fires when the user dismisses the notification.
                            builder.setDeleteIntent(createPendingIntent(StringDecryptor.decrypt(""), type, taskId));
                        }
                    } else {
                        builder.setContentIntent(createPendingIntent(StringDecryptor.decrypt(""), type, taskId));
                        builder.setOngoing(type == 1 || type == 4);
                        builder.setAutoCancel(false);
                    }
                    int progress = 0;
                    // Progress is a whole percentage. For example, 30 of 120 bytes gives
                    // 30*100/120 = 25. Multiplying before dividing keeps integer precision, and a
                    // non-positive totalBytes leaves progress at 0 instead of dividing by zero.
                    if ((type == 1 || type == 4) && this.totalBytes > 0) {
                        progress = (int) ((this.downloadedBytes * 100) / this.totalBytes);
                    }
                    String displayName = this.fileName;
                    // An empty file name falls back to a string resource for display.
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = this.resources.getString(DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), StringDecryptor.decrypt("")));
                    }
                    RemoteViews remoteView = createRemoteViews();
                    Intent mainIntent = new Intent(this.context, DownloadHandlerService.class);
                    mainIntent.setAction(StringDecryptor.decrypt(""));
                    mainIntent.putExtra(StringDecryptor.decrypt(""), this.fileName);
                    mainIntent.putExtra(StringDecryptor.decrypt(""), taskId);
                    mainIntent.putExtra(StringDecryptor.decrypt(""), type);
                    // The root-view click uses the task id as request code, like
                    // createPendingIntent, but a different action keeps it a separate
                    // PendingIntent.
                    remoteView.setOnClickPendingIntent(NotificationViewIds.getRootViewId(), PendingIntent.getService(this.context, taskId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                    remoteView.setTextViewText(DownloadResourceUtils.resolveResourceId(StringDecryptor.decrypt("")), displayName);
                    // When showProgress is true the bar is indeterminate, and the percentage is
                    // ignored.
                    remoteView.setProgressBar(NotificationViewIds.getProgressBarId(), 100, progress, showProgress);
                    remoteView.setImageViewResource(DownloadResourceUtils.resolveResourceId(StringDecryptor.decrypt("")), bigIconId);
                    String subtitle = "";
                    String detail = "";
                    title = "";
                    // Types 1 and 4 show the progress bar and a downloaded/total size subtitle.
                    // The root view is hidden when a file exists at savePath.
                    if (type == 1 || type == 4) {
                        subtitle = ApkInstallUtils.formatSize(this.downloadedBytes) + StringDecryptor.decrypt("") + ApkInstallUtils.formatSize(this.totalBytes);
                        title = this.context.getResources().getString(DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), type == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("")));
                        detail = this.context.getResources().getString(DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), StringDecryptor.decrypt("")));
                        remoteView.setViewVisibility(NotificationViewIds.getProgressBarId(), View.VISIBLE);
                        remoteView.setViewVisibility(NotificationViewIds.getDoneViewId(), View.GONE);
                        remoteView.setViewVisibility(NotificationViewIds.getActionViewId(), View.VISIBLE);
                        int rootViewId = NotificationViewIds.getRootViewId();
                        if (ApkInstallUtils.fileExists(this.savePath)) {
                            remoteView.setViewVisibility(rootViewId, View.GONE);
                        } else {
                            remoteView.setViewVisibility(rootViewId, View.VISIBLE);
                        }
                    } else if (type == 2) {
                        subtitle = ApkInstallUtils.formatSize(this.downloadedBytes) + StringDecryptor.decrypt("") + ApkInstallUtils.formatSize(this.totalBytes);
                        title = this.context.getResources().getString(DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), StringDecryptor.decrypt("")));
                        detail = this.context.getResources().getString(DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), StringDecryptor.decrypt("")));
                        remoteView.setViewVisibility(NotificationViewIds.getProgressBarId(), View.GONE);
                        remoteView.setViewVisibility(NotificationViewIds.getDoneViewId(), View.GONE);
                        remoteView.setViewVisibility(NotificationViewIds.getActionViewId(), View.VISIBLE);
                        int rootViewId2 = NotificationViewIds.getRootViewId();
                        if (ApkInstallUtils.fileExists(this.savePath)) {
                            remoteView.setViewVisibility(rootViewId2, View.GONE);
                        } else {
                            remoteView.setViewVisibility(rootViewId2, View.VISIBLE);
                        }
                    } else if (type == 3) {
                        // The stored DownloadInfo supplies the mime type, URL, file path and
                        // onlyWifi flag that steer the type 3 titles; it may be null.
                        DownloadDatabase2.init(DownloadCenter.getAppContext());
                        DownloadInfo downloadInfo = DownloadDatabase2.getTask(taskId);
                        if (this.status == -1 || this.status == -4) {
                            subtitle = "";
                            remoteView.setViewVisibility(NotificationViewIds.getSubtitleViewId(), View.GONE);
                            // Error 1006 selects one title. Errors 1013 or 1049 with a matching
                            // mime type and the setting at 1 select one of two titles by onlyWifi.
                            // Everything else, including a null exception, gets the default title.
                            title = this.context.getResources().getString(DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), (exception == null || exception.errorCode != 1006) ? ((exception == null || !(exception.errorCode == 1013 || exception.errorCode == 1049) || downloadInfo == null || !StringDecryptor.decrypt("").contains(downloadInfo.mimeType) || store.getInt(StringDecryptor.decrypt(""), 0) != 1) ? StringDecryptor.decrypt("") : (downloadInfo != null && downloadInfo.onlyWifi) ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("")) : StringDecryptor.decrypt("")));
                            detail = this.context.getResources().getString(DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), StringDecryptor.decrypt("")));
                        } else if (this.status == -3) {
                            // For status -3, the title depends on the mime type, whether
                            // AdEventTracker has a record for the task, and the result of
                            // checkDownloadedFile.
                            subtitle = ApkInstallUtils.formatSize(this.totalBytes);
                            if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.mimeType) || !downloadInfo.mimeType.equals(StringDecryptor.decrypt(""))) {
                                int titleId = DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), StringDecryptor.decrypt(""));
                                if (AdEventTracker.getInstance().getTask(taskId) != null) {
                                    titleId = DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), StringDecryptor.decrypt(""));
                                }
                                title = this.context.getResources().getString(titleId);
                            } else if (ApkInstallUtils.checkDownloadedFile(this.context, this.taskName, this.fileName2, StringDecryptor.decrypt("") + downloadInfo.url + StringDecryptor.decrypt("") + downloadInfo.getFilePath())) {
                                title = this.context.getResources().getString(DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), StringDecryptor.decrypt("")));
                            } else {
                                int titleId = DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), StringDecryptor.decrypt(""));
                                // Only this branch also sets the builder's own content text.
                                builder.setContentText(this.resources.getString(titleId));
                                title = this.context.getResources().getString(titleId);
                            }
                            detail = this.context.getResources().getString(DownloadResourceUtils.findResourceId(DownloadCenter.getAppContext(), StringDecryptor.decrypt("")));
                        }
                        // Every type 3 notification shows the done view and hides the progress,
                        // action and root views. Other statuses leave subtitle, title and detail
                        // empty.
                        remoteView.setViewVisibility(NotificationViewIds.getProgressBarId(), View.GONE);
                        remoteView.setViewVisibility(NotificationViewIds.getDoneViewId(), View.VISIBLE);
                        remoteView.setViewVisibility(NotificationViewIds.getActionViewId(), View.GONE);
                        remoteView.setViewVisibility(NotificationViewIds.getRootViewId(), View.GONE);
                    }
                    // The texts are written after the branches, so a type whose branch leaves them
                    // unset shows empty strings.
                    remoteView.setTextViewText(DownloadResourceUtils.resolveResourceId(StringDecryptor.decrypt("")), subtitle);
                    remoteView.setTextViewText(DownloadResourceUtils.resolveResourceId(StringDecryptor.decrypt("")), title);
                    remoteView.setTextViewText(NotificationViewIds.getSubtitleViewId(), subtitle);
                    remoteView.setTextViewText(DownloadResourceUtils.resolveResourceId(StringDecryptor.decrypt("")), title);
                    remoteView.setTextViewText(NotificationViewIds.getRootViewId(), detail);
                    notification = builder.build();
                    // Flag value 2 is Notification.FLAG_ONGOING_EVENT, and completed mirrors
                    // whether it was set.
                    if (ongoingEvent) {
                        notification.flags |= 2;
                        this.completed = true;
                    } else {
                        this.completed = false;
                    }
                    // The custom layout is attached after build, so it replaces the view the
                    // builder produced.
                    notification.contentView = remoteView;
                } else {
                    notification = null;
                }
            } else {
                notification = null;
            }
            // A task id of 0 or a null notification posts nothing; otherwise clearExpired runs
            // before the notification is shown under the task id and status.
            if (this.taskId != 0 && notification != null) {
                CleanupManager.clearExpired();
                CleanupManager.show(this.taskId, this.status, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void updateFrom(DownloadInfo downloadInfo) {
        // The superclass copies the shared task state first; then the three local fields are taken
        // from savePath, fileName and extra.
        super.updateFrom(downloadInfo);
        this.taskName = downloadInfo.savePath;
        this.fileName2 = downloadInfo.fileName;
        this.savePath = downloadInfo.extra;
    }
}
