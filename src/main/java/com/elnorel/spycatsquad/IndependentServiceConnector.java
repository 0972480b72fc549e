package com.elnorel.spycatsquad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class IndependentServiceConnector extends BaseForegroundService implements ServiceConnection
{
    private static final String TAG;
    private static int restartCount;
    private static long lastRestartTime;
    private ServiceConnection boundConnection;
    private DownloadServiceInterface remoteService;
    private int pendingTaskId;
    private Handler handler;
    private boolean pendingRecovery;
    private BinderCallback serviceCallback;
    
    static {
        TAG = "\u0994";
    }
    
    public IndependentServiceConnector() {
        this.pendingTaskId = -1;
        this.handler = new Handler(Looper.getMainLooper());
    }
    
    // Hands flagged stored tasks with status -5 back to the pending-task store.
    static void restorePendingTasks() {
        Logger2.debug(IndependentServiceConnector.TAG, StringDecryptor.decrypt(""));
        if (DownloadCenter.getAppContext() != null) {
            final PendingTaskStore downloadCallback = DownloadCenter.getDownloadCallback();
            if (downloadCallback != null) {
                final DownloadController taskDatabase = DownloadDatabase.getController(true);
                if (taskDatabase != null) {
                    final List<DownloadInfo> tasks = taskDatabase.getTasksByMime(StringDecryptor.decrypt(""));
                    if (tasks != null && !tasks.isEmpty()) {
                        final List<DownloadInfo> elements = new ArrayList<DownloadInfo>();
                        for (final DownloadInfo element : tasks) {
                            if (element != null && element.independentProcess && element.getRealStatus() == -5) {
                                elements.add(element);
                            }
                        }
                        if (!elements.isEmpty()) {
                            Logger2.debug(IndependentServiceConnector.TAG, StringDecryptor.decrypt("") + elements.size());
                            downloadCallback.processTasks(elements);
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void onBindingDied(final ComponentName componentName) {
        this.remoteService = null;
        final BinderCallback serviceCallback = this.serviceCallback;
        if (serviceCallback != null) {
            serviceCallback.onDisconnected();
        }
    }
    
    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        Logger2.debug(IndependentServiceConnector.TAG, StringDecryptor.decrypt(""));
        this.remoteService = DownloadServiceInterface.DownloadServiceStub.asInterface(binder);
        DownloadCenter.getAppContext();
        if (Build.VERSION.SDK_INT < 26 && BitFlags.isFlagSet(512) && TaskUtils.isEnabledForDevice()) {
            try {
                // Rebind after the remote process dies, at most 5 times and not within 15 s of the last try.
                binder.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public final void binderDied() {
                        Logger2.verbose(IndependentServiceConnector.TAG, StringDecryptor.decrypt("") + String.valueOf(IndependentServiceConnector.this.boundConnection));
                        if (IndependentServiceConnector.restartCount < 5 && System.currentTimeMillis() - IndependentServiceConnector.lastRestartTime > 15000L) {
                            IndependentServiceConnector.this.handler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    Logger2.debug(IndependentServiceConnector.TAG, StringDecryptor.decrypt(""));
                                    IndependentServiceConnector.this.pendingRecovery = true;
                                    try {
                                        IndependentServiceConnector.this.bindService(DownloadCenter.getAppContext(), IndependentServiceConnector.this);
                                    }
                                    catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            }, 1000L);
                            ++IndependentServiceConnector.restartCount;
                            IndependentServiceConnector.lastRestartTime = System.currentTimeMillis();
                        }
                    }
                }, 0);
            }
            catch (RemoteException ex) {
                ex.printStackTrace();
            }
            if (this.pendingRecovery) {
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        DownloadCenter.getRetryExecutor().execute(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    IndependentServiceConnector.restorePendingTasks();
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }, 1000L);
                this.pendingRecovery = false;
            }
        }
        final BinderCallback serviceCallback = this.serviceCallback;
        if (serviceCallback != null) {
            serviceCallback.onServiceBound(binder);
        }
        Logger2.debug(IndependentServiceConnector.TAG, StringDecryptor.decrypt("") + (this.remoteService != null) + StringDecryptor.decrypt("") + this.tasks.size());
        if (this.remoteService != null) {
            DownloadConfig.getInstance().refresh();
            this.ready = true;
            this.startScheduled = false;
            final int pendingTaskId = this.pendingTaskId;
            if (pendingTaskId != -1) {
                try {
                    this.remoteService.deleteTask(pendingTaskId);
                    this.pendingTaskId = -1;
                }
                catch (RemoteException ex2) {
                    ex2.printStackTrace();
                }
            }
            synchronized (this.tasks) {
                if (this.remoteService != null) {
                    final SparseArray<TaskRegistry> clone = this.tasks.clone();
                    this.tasks.clear();
                    for (int i = 0; i < clone.size(); ++i) {
                        final TaskRegistry taskRegistry = clone.get(clone.keyAt(i));
                        if (taskRegistry != null) {
                            try {
                                this.remoteService.registerService(AidlConverter.convert(taskRegistry));
                            }
                            catch (RemoteException ex3) {
                                ex3.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        Logger2.debug(IndependentServiceConnector.TAG, StringDecryptor.decrypt(""));
        this.remoteService = null;
        this.ready = false;
        final BinderCallback serviceCallback = this.serviceCallback;
        if (serviceCallback != null) {
            serviceCallback.onDisconnected();
        }
    }
    
    @Override
    public final IBinder onBind(final Intent intent) {
        if (intent != null && intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
            StringDecryptor.decrypt("");
            SettingsStore.remove(StringDecryptor.decrypt(""));
        }
        Logger2.debug(IndependentServiceConnector.TAG, StringDecryptor.decrypt(""));
        return new DownloadBinder();
    }
    
    @Override
    public final void deleteTask(final int pendingTaskId) {
        final DownloadServiceInterface downloadServiceInterface = this.remoteService;
        if (downloadServiceInterface == null) {
            this.pendingTaskId = pendingTaskId;
            this.bindService(DownloadCenter.getAppContext(), this);
            return;
        }
        try {
            downloadServiceInterface.deleteTask(pendingTaskId);
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public final void bindService(final Context context, final ServiceConnection boundConnection) {
        try {
            Logger2.debug(IndependentServiceConnector.TAG, StringDecryptor.decrypt(""));
            final Intent intent = new Intent(context, IndependentProcessDownloadService.class);
            if (TaskUtils.isEnabledForDevice()) {
                intent.putExtra(StringDecryptor.decrypt(""), SettingsStore.getDefault().getBoolean(StringDecryptor.decrypt(""), false));
            }
            if (boundConnection != null) {
                context.bindService(intent, boundConnection, 1);
            }
            this.boundConnection = boundConnection;
            context.startService(intent);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    @Override
    public final void setBinderCallback(final BinderCallback serviceCallback) {
        this.serviceCallback = serviceCallback;
    }
    
    @Override
    public final void addTask(final TaskRegistry taskRegistry) {
        if (taskRegistry == null) {
            return;
        }
        Logger2.debug(IndependentServiceConnector.TAG, StringDecryptor.decrypt("") + (this.remoteService == null));
        if (this.remoteService == null) {
            this.storeTask(taskRegistry);
            this.bindService(DownloadCenter.getAppContext(), this);
            return;
        }
        if (this.tasks.get(taskRegistry.getDownloadCount()) != null) {
            synchronized (this.tasks) {
                if (this.tasks.get(taskRegistry.getDownloadCount()) != null) {
                    this.tasks.remove(taskRegistry.getDownloadCount());
                }
            }
        }
        try {
            this.remoteService.registerService(AidlConverter.convert(taskRegistry));
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
        // Flush the tasks that were queued while the service was not bound.
        synchronized (this.tasks) {
            final SparseArray<TaskRegistry> clone = this.tasks.clone();
            this.tasks.clear();
            if (DownloadCenter.getFileStore() != null) {
                for (int i = 0; i < clone.size(); ++i) {
                    final TaskRegistry queued = clone.get(clone.keyAt(i));
                    if (queued != null) {
                        try {
                            this.remoteService.registerService(AidlConverter.convert(queued));
                        }
                        catch (RemoteException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public final void removeTask(final TaskRegistry taskRegistry) {
        if (taskRegistry == null) {
            return;
        }
        DownloadConfig.getInstance().setEnabled(taskRegistry.getDownloadCount(), true);
        final BaseDispatcher fileStore = DownloadCenter.getFileStore();
        if (fileStore != null) {
            fileStore.dispatch(taskRegistry);
        }
    }
    
    @Override
    public final void release() {
        if (this.remoteService == null) {
            this.bindService(DownloadCenter.getAppContext(), this);
        }
    }
}
