package com.elnorel.spycatsquad;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

public abstract class BaseForegroundService implements DownloadServiceController {
    private static final String LOG_TAG;
    private WeakReference<Service> serviceRef;
    protected volatile boolean ready = false;
    protected volatile boolean isForeground;
    protected final SparseArray<TaskRegistry> tasks = new SparseArray<>();
    protected volatile boolean startScheduled = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable retryRunnable = new Runnable() {
        @Override
        public final void run() {
            if (Logger2.isEnabled()) {
                Logger2.debug(LOG_TAG, StringDecryptor.decrypt(""));
            }

            if (!ready) {
                if (Logger2.isEnabled()) {
                    Logger2.debug(LOG_TAG, StringDecryptor.decrypt(""));
                }

                // Try binding again
                bindService(DownloadCenter.getAppContext(), null);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.debug(LOG_TAG, StringDecryptor.decrypt(""));
        return new Binder();
    }

    @Override
    public void setBinderCallback(BinderCallback callback) {
    }

    @Override
    public void setLogLevel(int level) {
        Logger2.setLevel(level);
    }

    @Override
    public final void startForeground(int id, Notification notification) {
        if (serviceRef != null && serviceRef.get() != null) {
            Logger2.info(
                    LOG_TAG,
                    StringDecryptor.decrypt("")
                            + id
                            + StringDecryptor.decrypt("")
                            + serviceRef.get()
                            + StringDecryptor.decrypt("")
                            + ready
            );

            try {
                serviceRef.get().startForeground(id, notification);
                isForeground = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Logger2.verbose(
                    LOG_TAG,
                    StringDecryptor.decrypt("")
            );
        }
    }

    @Override
    public final void stopForeground(boolean removeNotification) {
        if (serviceRef != null && serviceRef.get() != null) {
            Logger2.info(
                    LOG_TAG,
                    StringDecryptor.decrypt("")
                            + serviceRef.get()
                            + StringDecryptor.decrypt("")
                            + ready
            );

            try {
                isForeground = false;
                serviceRef.get().stopForeground(removeNotification);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final boolean isReady() {
        return ready;
    }

    protected void bindService(Context context, ServiceConnection connection) {
    }

    @Override
    public void removeTask(TaskRegistry task) {
    }

    @Override
    public final boolean isIdle() {
        Logger2.info(LOG_TAG, StringDecryptor.decrypt("") + isForeground);
        return isForeground;
    }

    @Override
    public void addTask(TaskRegistry task) {
        if (task == null) {
            return;
        }

        if (ready) {
            if (tasks.get(task.getDownloadCount()) != null) {
                synchronized (tasks) {
                    if (tasks.get(task.getDownloadCount()) != null) {
                        tasks.remove(task.getDownloadCount());
                    }
                }
            }

            BaseDispatcher fileStore = DownloadCenter.getFileStore();
            if (fileStore != null) {
                fileStore.dispatch(task);
            }

            flushTasks();
        } else {
            if (Logger2.isEnabled()) {
                Logger2.debug(LOG_TAG, StringDecryptor.decrypt(""));
            }

            if (BitFlags.isFlagSet(262144)) {
                synchronized (tasks) {
                    storeTask(task);

                    if (!startScheduled) {
                        if (Logger2.isEnabled()) {
                            Logger2.debug(LOG_TAG, StringDecryptor.decrypt(""));
                        }

                        bindService(DownloadCenter.getAppContext(), null);
                        startScheduled = true;
                    } else {
                        mainHandler.removeCallbacks(retryRunnable);
                        mainHandler.postDelayed(retryRunnable, 10L);
                    }
                }
            } else {
                storeTask(task);
                bindService(DownloadCenter.getAppContext(), null);
            }
        }
    }

    public final void storeTask(TaskRegistry task) {
        if (task == null) {
            return;
        }

        Logger2.debug(
                LOG_TAG,
                StringDecryptor.decrypt("")
                        + tasks.size()
                        + StringDecryptor.decrypt("")
                        + task.getDownloadCount()
        );

        if (tasks.get(task.getDownloadCount()) == null) {
            synchronized (tasks) {
                if (tasks.get(task.getDownloadCount()) == null) {
                    tasks.put(task.getDownloadCount(), task);
                }
            }
        }

        Logger2.debug(
                LOG_TAG,
                StringDecryptor.decrypt("")
                        + tasks.size()
        );
    }

    @Override
    public final void setServiceRef(WeakReference serviceRef) {
        this.serviceRef = serviceRef;
    }

    @Override
    public final void pause() {
        ready = false;
    }

    protected final void flushTasks() {
        Logger2.debug(
                LOG_TAG,
                StringDecryptor.decrypt("") + tasks.size()
        );

        SparseArray<TaskRegistry> cloned;
        synchronized (tasks) {
            cloned = tasks.clone();
            tasks.clear();
        }

        BaseDispatcher fileStore = DownloadCenter.getFileStore();
        if (fileStore != null) {
            TaskRegistry registry;

            for (int i = 0; i < cloned.size(); i++) {
                registry = cloned.get(cloned.keyAt(i));
                if (registry != null) {
                    fileStore.dispatch(registry);
                }
            }
        }
    }

    @Override
    public void stopAll() {
    }

    @Override
    public void startAll() {
    }

    @Override
    public void release() {
        if (!ready) {
            if (Logger2.isEnabled()) {
                Logger2.debug(
                        LOG_TAG,
                        StringDecryptor.decrypt("")
                );
            }

            bindService(DownloadCenter.getAppContext(), null);
        }
    }

    static {
        LOG_TAG = "\u01aa";
    }
}
