package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.elnorel.spycatsquad.CleanupManager;
import com.elnorel.spycatsquad.DownloadCenter;
import com.elnorel.spycatsquad.DownloadConfig;
import com.elnorel.spycatsquad.DownloadController;
import com.elnorel.spycatsquad.DownloadDatabase2;
import com.elnorel.spycatsquad.DownloadFileUtils;
import com.elnorel.spycatsquad.DownloadTaskState;
import com.elnorel.spycatsquad.Logger2;
import com.elnorel.spycatsquad.SettingsStore;
import com.elnorel.spycatsquad.StringDecryptor;

/**
 * Service that posts and cancels download notifications on a background thread.
 */

public class DownloadNotificationService extends Service {

    Handler handler;
    private static final String TAG = "DownloadNotificationService";
    private static int waitingNotificationId = -1; //-1 : slot not enabled, 0 : slot free, >0 : id of the notification holding the slot
    private static int runningNotificationId = -1;
    private static boolean notifyEnabled = true;
    private static boolean foregroundOnly = false;

    static volatile long lastNotifyTime;

    static volatile long nextNotifyTime;

    static boolean delayNotify = false;
    static long notifyIntervalMs = 900;

    private HandlerThread handlerThread;

    // Cancels the notification; if it held a slot, the slot is freed and handed to another task of the same kind.
    final void cancelNotification(final NotificationManager nm, final int id) {
        if (waitingNotificationId != id && runningNotificationId != id) {
            try {
                nm.cancel(id);
            } catch (Throwable ignored) {
            }
            return;
        }

        boolean isRunning;
        if (waitingNotificationId == id) {
            waitingNotificationId = 0;
            isRunning = false;
        } else {
            runningNotificationId = 0;
            isRunning = true;
        }
        try {
            DownloadController dc = DownloadConfig.getInstance().getController(id);
            if (!dc.isNotifyDisabled()) {
                notifyEnabled = false;
                Logger2.verbose(TAG, StringDecryptor.decrypt("") + id + StringDecryptor.decrypt("") + isRunning);
            }
            Logger2.info(TAG, StringDecryptor.decrypt("") + id + StringDecryptor.decrypt("") + isRunning);
            dc.setNotifyCancelled(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            nm.cancel(id);
        } catch (Throwable ignored) {
        }
        if (!notifyEnabled) {
            return;
        }

        try {
            CleanupManager dk = CleanupManager.getInstance();
            SparseArray<DownloadTaskState> tasks = dk.getTasks();
            DownloadTaskState taskState = null;
            if (tasks != null) {
                for (int i = tasks.size() - 1; i >= 0; i--) {
                    taskState = tasks.valueAt(i);
                    if (taskState != null && taskState.taskId != id && taskState.taskId != waitingNotificationId && taskState.taskId != runningNotificationId && taskState.completed) {
                        final boolean running = (DownloadConfig.getInstance().getTaskStatus(taskState.taskId) == 1 && !DownloadFileUtils.isMainProcessWithSuffix());
                        if (running == isRunning) {
                            break;
                        }
                    }
                    taskState = null;
                }
            }

            if (taskState != null) {
                int notifyId = taskState.taskId;
                try {
                    nm.cancel(notifyId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                DownloadDatabase2.init(DownloadNotificationService.this);
                final boolean running = (DownloadDatabase2.getStatus(notifyId) == 1);
                Logger2.info(TAG, StringDecryptor.decrypt("") + notifyId);
                taskState.onStateChanged(null, running);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (handlerThread == null) {
            handlerThread = new HandlerThread(StringDecryptor.decrypt(""));
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        DownloadCenter.init(this);

        SettingsStore prefs = SettingsStore.getDefault();

        int notifMode = prefs.getInt(StringDecryptor.decrypt(""), 0);
        if ((notifMode == 1 || notifMode == 3) && waitingNotificationId == -1) {
            waitingNotificationId = 0;
        }
        if ((notifMode == 2 || notifMode == 3) && runningNotificationId == -1) {
            runningNotificationId = 0;
        }

        foregroundOnly = prefs.getBoolean(StringDecryptor.decrypt(""), false);
        delayNotify = prefs.getBoolean(StringDecryptor.decrypt(""), false);
        notifyIntervalMs = prefs.getLong(StringDecryptor.decrypt(""), 900);
        if (notifyIntervalMs < 0 || notifyIntervalMs > 1200) {
            notifyIntervalMs = 900;
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (handler != null) {
                    handler.post(new DownloadNotificationService$1(this, intent, action));
                }
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handlerThread != null) {
            try {
                handlerThread.quit();
            } catch (Throwable e) {
                //ignored
            }
            handlerThread = null;
            handler = null;
        }
    }

    // Posts the notification and reserves a free slot for it when one fits.
    final void updateNotification(NotificationManager nm, int notifyId, Notification notification) {
        final boolean valid = (notifyEnabled && waitingNotificationId != notifyId && runningNotificationId != notifyId && (waitingNotificationId == 0 || runningNotificationId == 0) && (!foregroundOnly || (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)) && (Build.VERSION.SDK_INT < 26 || !TextUtils.isEmpty(notification.getChannelId()));
        if (valid) {
            try {
                boolean running = (DownloadConfig.getInstance().getTaskStatus(notifyId) == 1 && !DownloadFileUtils.isMainProcessWithSuffix());
                if ((!running && waitingNotificationId == 0) || (running && runningNotificationId == 0)) {
                    DownloadController controller = DownloadConfig.getInstance().getController(notifyId);

                    if (controller.isNotifiable() && !controller.isNotifyDisabled()) {
                        Logger2.info(TAG, StringDecryptor.decrypt("") + notifyId + StringDecryptor.decrypt("") + running);
                        if (running) runningNotificationId = notifyId;
                        else waitingNotificationId = notifyId;
                        controller.showNotification(notifyId, notification);
                    } else {
                        Logger2.info(TAG, StringDecryptor.decrypt("") + running);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if ((waitingNotificationId == notifyId || runningNotificationId == notifyId) && foregroundOnly && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
            cancelNotification(nm, notifyId);
        }
        try {
            long now = System.currentTimeMillis();
            if (lastNotifyTime < now) {
                lastNotifyTime = now;
            }
            nm.notify(notifyId, notification);
        } catch (Throwable ignored) {
            //ignored
        }
    }

    // Posts the notification no sooner than the configured interval after the last one, waiting at most 20 seconds.
    static void notifyThrottled(DownloadNotificationService service, NotificationManager nm, int notifyId, Notification notification) {
        long delay = notifyIntervalMs - (System.currentTimeMillis() - lastNotifyTime);
        if (delay <= 0) {
            delay = 0;
        }
        if (delay > 20000) {
            delay = 20000;
        }
        lastNotifyTime = nextNotifyTime = System.currentTimeMillis() + delay;
        if (delay <= 0) {
            service.updateNotification(nm, notifyId, notification);
            return;
        }
        Handler serviceHandler = service.handler;
        if (serviceHandler != null) {
            serviceHandler.postDelayed(new DownloadNotificationService$2(service, nm, notifyId, notification), delay);
        }
    }
}
