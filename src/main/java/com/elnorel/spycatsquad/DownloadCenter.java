package com.elnorel.spycatsquad;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ss.android.socialbase.downloader.b.InfoCacheState;
import com.ss.android.socialbase.downloader.downloader.DownloadReceiver;
import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;
import com.ss.android.socialbase.downloader.g.DownloadHeader;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;

public class DownloadCenter {
    private static volatile Context appContext;
    private static volatile BaseDispatcher fileStore;
    private static volatile DownloadDao downloader;
    private static volatile DownloadServiceController threadPoolProvider;
    private static volatile DownloadServiceController backgroundPoolProvider;
    private static volatile SettingsProvider settingsProvider;
    private static volatile LongToIntMapper taskStore;
    private static volatile ClockHolder networkMonitor;
    private static volatile ChunkCountAdjuster dataHelper;
    private static volatile RetryDelayPolicy notificationHelper;
    private static volatile DownloadRequester primaryRequester;
    private static volatile Fetcher primaryFallbackRequester;
    private static volatile DownloadRequester secondaryRequester;
    private static volatile Fetcher secondaryFallbackRequester;
    private static volatile PendingTaskStore downloadCallback;
    private static volatile AppInfo statusLogger;
    private static volatile DownloadReceiver networkReceiver;
    private static boolean hasPrimaryRequester;
    private static int maxConcurrency;
    private static volatile ExecutorService downloadExecutor;
    private static volatile ExecutorService ioExecutor;
    private static volatile ExecutorService workerExecutor;
    private static volatile ExecutorService taskExecutor;
    private static volatile AlarmManager alarmManager;
    private static volatile List<ListenerMarker> taskProcessors = new ArrayList<>();
    private static volatile List<ProgressListener> listeners = new ArrayList<>();
    private static volatile boolean serviceStarted = false;
    private static volatile OkHttpClient okHttpClient = null;
    private static boolean receiverRegistered = false;
    private static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    private static final int maxPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private static final int cpuPoolSize = Runtime.getRuntime().availableProcessors() + 1;
    private static int bufferSize = 8 * 1024;
    private static int configVersion;
    private static volatile JSONObject jsonConfig;
    private static Marker2 extraConfig;
    private static volatile boolean initialized = false;

    private DownloadCenter() {
    }

    public static int resolveTaskId(DownloadInfo task) {
        if (task == null) {
            return 0;
        }
        return resolvePath(task.url, task.savePath);
    }

    public static int resolvePath(String uri, String fileNameHint) {
        SettingsProvider provider = getSettingsProvider();
        if (provider == null) return 0;
        return provider.resolve(uri, fileNameHint);
    }

    public static DownloadResponseHead fetchWithFallback(String url, List<DownloadHeader> extraHeaders) throws IOException {
        IOException primaryErr = null;
        DownloadResponseHead resp = null;
        try {
            Fetcher fetcher = getPrimaryFallbackRequester();
            if (fetcher != null) {
                resp = fetcher.fetch(url, extraHeaders);
            }
        } catch (IOException e) {
            primaryErr = e;
        }
        if (resp == null) {
            Fetcher fallback = getSecondaryFallbackRequester();
            if (fallback != null) {
                resp = fallback.fetch(url, extraHeaders);
            }
        }
        if (resp == null && primaryErr != null) throw primaryErr;
        return resp;
    }

    public static DownloadResponse openConnection(boolean forceDownload, String url, List<DownloadHeader> extraHeaders)
            throws IOException {
        DownloadResponse resp = null;
        IOException primaryErr = null;
        DownloadRequester primary = getPrimaryRequester();
        if (primary == null && !forceDownload) {
            throw new BaseException(1022, new IOException(StringDecryptor.decrypt("")));
        }
        try {
            if (primary != null) {
                resp = primary.fetch(url, extraHeaders);
            }
        } catch (IOException e) {
            primaryErr = e;
        }
        if (forceDownload && resp == null && (primary == null || primary.getClass() != HttpFetcher.class)) {
            DownloadRequester fallback = getSecondaryRequester();
            if (fallback != null) {
                resp = fallback.fetch(url, extraHeaders);
            }
        }
        if (resp == null && primaryErr != null) throw primaryErr;
        return resp;
    }

    public static synchronized void startDownloadService() {
        if (serviceStarted) return; //如果service 已经启动，不需要再次启动
        serviceStarted = true;
        try {
            Intent intent = new Intent(getAppContext(), DownloadHandleService.class);
            intent.setAction(StringDecryptor.decrypt(""));
            getAppContext().startService(intent);
            if (!DownloadFileUtils.isMainProcessWithSuffix()) {
                DownloadDatabase.getController(true).unbindServiceConnector();
            }
        } catch (Throwable ex) {
            serviceStarted = false;
            ex.printStackTrace();
        }
    }

    public static synchronized void init(Context ctx) {
        if (ctx == null || appContext != null) return;

        appContext = ctx.getApplicationContext();
        AppLifecycle.getInstance().init(appContext);
    }

    public static void addListener(ProgressListener l) {
        if (l == null) return;
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public static synchronized void setDownloadCallback(PendingTaskStore cb) {
        if (cb != null) {
            downloadCallback = cb;
            if (downloader instanceof CachedTaskStore) {
                ((CachedTaskStore) downloader).scheduleRecovery();
            }
        }
    }

    static synchronized void configure(ConfigBundle params) {
        if (initialized) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        boolean alreadyStarted = serviceStarted;
        if (params != null) {
            init(params.context);
            if (params.downloader != null) {
                downloader = params.downloader;
            }
            if (params.settingsProvider != null) {
                settingsProvider = params.settingsProvider;
            }
            if (params.taskStore != null) {
                taskStore = params.taskStore;
            }
            if (params.networkMonitor != null) {
                networkMonitor = params.networkMonitor;
            }
            if (params.maxConcurrency > 0) {
                maxConcurrency = params.maxConcurrency;
            }
            if (params.primaryRequester != null) {
                primaryRequester = params.primaryRequester;
            }
            hasPrimaryRequester = primaryRequester != null;
            if (params.primaryFallbackRequester != null) {
                primaryFallbackRequester = params.primaryFallbackRequester;
            }

            setDownloadCallback(params.downloadCallback);
            if (params.downloadExecutor != null) {
                downloadExecutor = params.downloadExecutor;
            }
            if (params.ioExecutor != null) {
                ioExecutor = params.ioExecutor;
            }
            if (params.taskExecutor != null) {
                taskExecutor = params.taskExecutor;
            }
            if (params.workerExecutor != null) {
                workerExecutor = params.workerExecutor;
            }
            if (params.statusLogger != null) {
                statusLogger = params.statusLogger;
            }
            if (params.bufferSize > 1024) {
                bufferSize = params.bufferSize;
            }
            if (params.dataHelper != null) {
                dataHelper = params.dataHelper;
            }
            if (params.serviceStarted) {
                serviceStarted = true;
            }

            configVersion = params.configVersion;
            JSONObject newJsonConfig = params.jsonConfig;
            if (jsonConfig != newJsonConfig) {
                jsonConfig = newJsonConfig == null ? new JSONObject() : newJsonConfig;
                SettingsStore.reload(jsonConfig);
            }
        }
        if (downloader == null) {
            downloader = new CachedTaskStore();
        }
        if (threadPoolProvider == null) {
            threadPoolProvider = new DownloadStartService();
        }
        if (backgroundPoolProvider == null) {
            backgroundPoolProvider = new IndependentServiceConnector();
        }
        if (settingsProvider == null) {
            settingsProvider = new DefaultSettingsProvider();
        }
        if (fileStore == null) {
            fileStore = new DownloadDispatcher();
        }
        if (taskStore == null) {
            taskStore = new DefaultTaskStore();
        }
        if (dataHelper == null) {
            dataHelper = new RetryPolicy();
        }
        if (notificationHelper == null) {
            notificationHelper = new DefaultNotificationHelper();
        }

        if (maxConcurrency <= 0 || maxConcurrency > corePoolSize) {
            maxConcurrency = corePoolSize;
        }
        if (networkReceiver == null) {
            networkReceiver = new DownloadReceiver();
        }
        if (!receiverRegistered) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecryptor.decrypt(""));
                // 注册广播
                appContext.registerReceiver(networkReceiver, intentFilter);
                receiverRegistered = true;
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
        if (serviceStarted && !alreadyStarted && !DownloadFileUtils.isMainProcessWithSuffix()) {
            DownloadDatabase.getController(true).unbindServiceConnector();
        } else if (DownloadFileUtils.isMainThread()) {
            ExecutorService e = getRetryExecutor();
            if (e != null) {
                e.execute(new Runnable() {
                    @Override
                    public final void run() {
                        Context c = getAppContext();
                        if (c != null) {
                            DownloadFileUtils.getCurrentProcessName(c);
                        }

                    }
                });
            }
        } else {
            Context c = getAppContext();
            if (c != null) {
                DownloadFileUtils.getCurrentProcessName(c);
            }
        }


        TimeoutConfig.loadConfig();
        initialized = true;
    }

    public static void setState(InfoCacheState st) {

        synchronized (taskProcessors) {
            if (taskProcessors == null) return;

            for (ListenerMarker p : taskProcessors) {
                if (p != null) {
                    if (st != InfoCacheState.LOADING) {
                        InfoCacheState status = InfoCacheState.READY;
                    }
                }
            }
            taskProcessors.clear();
        }
    }

    /** Lets the engine go: stops listening to the network and lets the download services stop. */
    public static synchronized void release() {
        if (receiverRegistered && appContext != null) {
            try {
                appContext.unregisterReceiver(networkReceiver);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
            receiverRegistered = false;
        }
        if (threadPoolProvider != null) {
            threadPoolProvider.stopAll();
        }
        serviceStarted = false;
        initialized = false;
    }

    public static synchronized boolean isServiceStarted() {
        return serviceStarted;
    }

    public static List<ProgressListener> getListeners() {
        synchronized (listeners) {
            return listeners;
        }
    }

    public static AlarmManager getAlarmManager() {
        if (alarmManager == null) {
            synchronized (DownloadCenter.class) {
                if (alarmManager == null) {
                    Context context = appContext;
                    if (context != null) {
                        alarmManager = (AlarmManager) context.getSystemService(StringDecryptor.decrypt(""));
                    }
                }
            }
        }
        return alarmManager;
    }

    public static synchronized AppInfo getStatusLogger() {
        return statusLogger;
    }

    public static ExecutorService getDownloadExecutor() {
        if (downloadExecutor == null) {
            synchronized (DownloadCenter.class) {
                if (downloadExecutor == null) {
                    if (maxConcurrency <= 0 || maxConcurrency > corePoolSize) {
                        maxConcurrency = corePoolSize;
                    }
                    final int size = maxConcurrency;
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                            /*保持新增任务直接执行的活跃线程数*/size,
                            /*允许的最大线程数*/size,
                            /*超出corePoolSize心跳大于指定时间则摧毁，可以用allowCoreThreadTimeOut设置*/15L, TimeUnit.SECONDS,
                            /*等待队列*/new LinkedBlockingQueue<Runnable>(),
                            /*线程创建方式*/new NamedThreadFactory2(StringDecryptor.decrypt(""), true)
                    );

                    try {

                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    downloadExecutor = executor;
                }
            }
        }
        return downloadExecutor;
    }

    public static ExecutorService getRetryExecutor() {
        if (ioExecutor == null) {
            synchronized (DownloadCenter.class) {
                if (ioExecutor == null) {
                    final int size = maxPoolSize;
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                            /*保持新增任务直接执行的活跃线程数*/size,
                            /*允许的最大线程数*/size,
                            /*超出corePoolSize心跳大于指定时间则摧毁，可以用allowCoreThreadTimeOut设置*/15L, TimeUnit.SECONDS,
                            /*等待队列*/new LinkedBlockingQueue<Runnable>(),
                            /*线程创建方式*/new NamedThreadFactory2(StringDecryptor.decrypt(""), true)
                    );
                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    ioExecutor = executor;
                }
            }
        }
        return ioExecutor;
    }

    public static ExecutorService getWorkerExecutor() {
        if (workerExecutor == null) {
            synchronized (DownloadCenter.class) {
                if (workerExecutor == null) {
                    final int size = maxPoolSize;
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                            /*保持新增任务直接执行的活跃线程数*/size,
                            /*允许的最大线程数*/size,
                            /*超出corePoolSize心跳大于指定时间则摧毁，可以用allowCoreThreadTimeOut设置*/15L, TimeUnit.SECONDS,
                            /*等待队列*/new LinkedBlockingQueue<Runnable>(),
                            /*线程创建方式*/new NamedThreadFactory2(StringDecryptor.decrypt(""), true)
                    );
                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    workerExecutor = executor;
                }
            }
        }
        return workerExecutor;
    }

    public static ExecutorService getTaskExecutor() {
        if (taskExecutor == null) {
            synchronized (DownloadCenter.class) {
                if (taskExecutor == null) {
                    final int size = cpuPoolSize;
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(
                            /*保持新增任务直接执行的活跃线程数*/size,
                            /*允许的最大线程数*/size,
                            /*超出corePoolSize心跳大于指定时间则摧毁，可以用allowCoreThreadTimeOut设置*/15L, TimeUnit.SECONDS,
                            /*等待队列*/new LinkedBlockingQueue<Runnable>(),
                            /*线程创建方式*/new NamedThreadFactory2(StringDecryptor.decrypt(""), true)
                    );
                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    taskExecutor = executor;
                }
            }
        }
        return taskExecutor;
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (DownloadCenter.class) {
                if (okHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS).writeTimeout(30000L, TimeUnit.MILLISECONDS)
                            .retryOnConnectionFailure(true)
                            .dispatcher(new Dispatcher(getRetryExecutor()))
                            .followRedirects(true)
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1));
                    okHttpClient = builder.build();
                }
            }
        }
        return okHttpClient;
    }

    public static synchronized PendingTaskStore getDownloadCallback() {
        return downloadCallback;
    }

    public static DownloadDao getDownloader() {
        if (downloader == null) {
            synchronized (DownloadCenter.class) {
                if (downloader == null) {
                    downloader = new CachedTaskStore();
                }
            }
        }
        return downloader;
    }

    public static DownloadServiceController getThreadPoolProvider() {
        if (threadPoolProvider == null) {
            synchronized (DownloadCenter.class) {
                if (threadPoolProvider == null) {
                    threadPoolProvider = new DownloadStartService();
                }
            }
        }
        return threadPoolProvider;
    }

    public static DownloadServiceController getBackgroundPoolProvider() {
        if (backgroundPoolProvider == null) {
            synchronized (DownloadCenter.class) {
                if (backgroundPoolProvider == null) {
                    backgroundPoolProvider = new IndependentServiceConnector();
                }
            }
        }
        return backgroundPoolProvider;
    }

    public static SettingsProvider getSettingsProvider() {
        if (settingsProvider == null) {
            synchronized (DownloadCenter.class) {
                if (settingsProvider == null) {
                    settingsProvider = new DefaultSettingsProvider();
                }
            }
        }
        return settingsProvider;
    }

    public static BaseDispatcher getFileStore() {
        if (fileStore == null) {
            synchronized (DownloadCenter.class) {
                if (fileStore == null) {
                    fileStore = new DownloadDispatcher();
                }
            }
        }
        return fileStore;
    }

    public static int getConfigVersion() {
        return configVersion;
    }

    public static JSONObject getJsonConfig() {
        if (jsonConfig == null) {
            synchronized (DownloadCenter.class) {
                if (jsonConfig == null) {
                    jsonConfig = new JSONObject();
                }
            }
        }
        return jsonConfig;
    }

    public static synchronized int getBufferSize() {
        return bufferSize;
    }

    public static LongToIntMapper getTaskStore() {
        if (taskStore == null) {
            synchronized (DownloadCenter.class) {
                if (taskStore == null) {
                    taskStore = new DefaultTaskStore();
                }
            }
        }
        return taskStore;
    }

    public static ClockHolder getNetworkMonitor() {
        return networkMonitor;
    }

    public static ChunkCountAdjuster getDataHelper() {
        if (dataHelper == null) {
            synchronized (DownloadCenter.class) {
                if (dataHelper == null) {
                    dataHelper = new RetryPolicy();
                }
            }
        }
        return dataHelper;
    }

    public static RetryDelayPolicy getNotificationHelper() {
        if (notificationHelper == null) {
            synchronized (DownloadCenter.class) {
                if (notificationHelper == null) {
                    notificationHelper = new DefaultNotificationHelper();
                }
            }
        }
        return notificationHelper;
    }

    public static synchronized Context getAppContext() {
        return appContext;
    }

    public static synchronized boolean hasPrimaryRequester() {
        return hasPrimaryRequester;
    }

    public static Marker2 getExtraConfig() {
        return extraConfig;
    }

    private static DownloadRequester getPrimaryRequester() {
        if (primaryRequester == null) {
            synchronized (DownloadCenter.class) {
                if (primaryRequester == null) {
                    primaryRequester = new HttpFetcher();
                }
            }
        }
        return primaryRequester;
    }

    private static Fetcher getPrimaryFallbackRequester() {
        if (primaryFallbackRequester == null) {
            synchronized (DownloadCenter.class) {
                if (primaryFallbackRequester == null) {
                    primaryFallbackRequester = new HttpDownloadFactory();
                }
            }
        }
        return primaryFallbackRequester;
    }


    private static DownloadRequester getSecondaryRequester() {

        if (secondaryRequester == null) {
            synchronized (DownloadCenter.class) {
                if (secondaryRequester == null) {
                    secondaryRequester = new HttpFetcher();
                }
            }
        }
        return secondaryRequester;
    }

    private static Fetcher getSecondaryFallbackRequester() {
        if (secondaryFallbackRequester == null) {
            synchronized (DownloadCenter.class) {
                if (secondaryFallbackRequester == null) {
                    secondaryFallbackRequester = new HttpDownloadFactory();
                }
            }
        }
        return secondaryFallbackRequester;
    }
}
