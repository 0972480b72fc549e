package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class Services {

  @SuppressLint("StaticFieldLeak")
  private static volatile Context appContext;

  private static volatile BackgroundWorker<AdEventRecord> dataCache;

  private static volatile BackgroundWorker<StatsEventReporter.PendingEvent> primaryPolicy;

  private static volatile BackgroundWorker<StatsEventReporter.PendingEvent> secondaryPolicy;

  private static volatile ClientHandler<AdEventRecord> localStore;

  private static volatile TrackingClient networkClient;

  private static volatile TaskStateListener analytics;

  private static volatile AdWhitelist sessionManager;

  private static volatile RemoteConfig remoteConfig;

  public static Context getAppContext() {
    if (appContext == null) {
      initContext(null);
    }
    return appContext;
  }

  private static BackgroundWorker<StatsEventReporter.PendingEvent> createPolicy(
          String host, String path, boolean useOkHttp) {
    BatchUploadThread.BatchConfig batchConfig;
    SqliteEventStore httpClient;
    if (useOkHttp) {
      httpClient = new SqliteEventStore(appContext);
      batchConfig = BatchUploadThread.BatchConfig.createDefault();
    } else {
      batchConfig = BatchUploadThread.BatchConfig.createAggressive();
      httpClient = new SettingsStore2(appContext);
    }
    return new BackgroundWorker<>(
            new BatchReportRequest(
                    host,
                    path,
                    httpClient,
                    batchConfig,
                    createNetworkChecker(appContext)));
  }

  public static synchronized void initContext(Context context) {
    if (appContext == null) {
      Application app = null;
      try {
        if (ApplicationHolder.getApplication() != null) {
          app = ApplicationHolder.getApplication();
          appContext = app;
          if (app != null) {
            return;
          }
        }
      } catch (Throwable ignored) {
      }
      if (context != null) {
        appContext = context.getApplicationContext();
      }
    }
  }

  private static BatchUploadThread.NetworkChecker createNetworkChecker(final Context context) {
    return new BatchUploadThread.NetworkChecker() {
      @Override
      public boolean isConnected() {
        return NetworkUtils2.isConnected(context != null ? context : getAppContext());
      }
    };
  }

  public static void reset() {
    dataCache = null;
    networkClient = null;
    analytics = null;
  }

  public static BackgroundWorker<AdEventRecord> getDataCache() {
    if (!ProcessInfoUtils.isMainProcess(getAppContext())) {
      return BackgroundWorker.DisabledWorker.getInstance();
    }
    if (dataCache == null) {
      synchronized (Services.class) {
        if (dataCache == null) {
          dataCache =
              AppStateChecker.isProviderEnabled()
                  ? new ResolverPreloader()
                  : new BackgroundWorker<>(new EventStore(appContext),
                  getLocalStore(),
                  BatchUploadThread.BatchConfig.createDefault(),
                  createNetworkChecker(appContext));
        }
      }
    }
    return dataCache;
  }

  public static BackgroundWorker<StatsEventReporter.PendingEvent> getSecondaryPolicy() {
    if (!ProcessInfoUtils.isMainProcess(getAppContext())) {
      return BackgroundWorker.DisabledWorker.getInstance();
    }
    if (secondaryPolicy == null) {
      synchronized (Services.class) {
        if (secondaryPolicy == null) {
          secondaryPolicy =
              AppStateChecker.isProviderEnabled()
                  ? new ProviderPingTask(false)
                  : createPolicy(StringDecryptor.decrypt(""),
                          StringDecryptor.decrypt(""),
                          false);
        }
      }
    }
    return secondaryPolicy;
  }

  public static BackgroundWorker<StatsEventReporter.PendingEvent> getPrimaryPolicy() {
    if (!ProcessInfoUtils.isMainProcess(getAppContext())) {
      return BackgroundWorker.DisabledWorker.getInstance();
    }
    if (primaryPolicy == null) {
      synchronized (Services.class) {
        if (primaryPolicy == null) {
          primaryPolicy =
              AppStateChecker.isProviderEnabled()
                  ? new ProviderPingTask(true)
                  : createPolicy(
                      StringDecryptor.decrypt(""),
                          StringDecryptor.decrypt(""), true);
        }
      }
    }
    return primaryPolicy;
  }

  public static ClientHandler<AdEventRecord> getLocalStore() {
    if (localStore == null) {
      synchronized (Services.class) {
        if (localStore == null) {
          localStore = new StatsReporter(appContext);
        }
      }
    }
    return localStore;
  }

  public static TrackingClient getNetworkClient() {
    if (!ProcessInfoUtils.isMainProcess(getAppContext())) {
      return TrackingSender.getInstance();
    }
    if (networkClient == null) {
      synchronized (TrackingClient.class) {
        if (networkClient == null) {
          networkClient =
              AppStateChecker.isProviderEnabled()
                  ? new NoopTrackingClient()
                  : new TrackingSender(appContext, new SqliteTrackingEventStore(appContext));
        }
      }
    }
    return networkClient;
  }

  public static AdWhitelist getSessionManager() {
    if (sessionManager == null) {
      synchronized (AdWhitelist.class) {
        if (sessionManager == null) {
          sessionManager = new AdWhitelist();
        }
      }
    }
    return sessionManager;
  }

  public static RemoteConfig getRemoteConfig() {
    if (remoteConfig == null) {
      synchronized (AdWhitelist.class) {
        if (remoteConfig == null) {
          final RemoteConfig config = remoteConfig = new RemoteConfig();
          ImageManager.setContext(getAppContext());
          ImageManager.setTransformer(
            new StringTransformer() {
              @Override
              public String transform(String url) {
                return config.resolve(url);
              }
            });
        }
      }
    }
    return remoteConfig;
  }

  public static TaskStateListener getAnalytics() {
    if (!ProcessInfoUtils.isMainProcess(getAppContext())) {
      return StatsEventReporter.getInstance();
    }
    if (analytics == null) {
      synchronized (StatsEventReporter.class) {
        if (analytics == null) {
          analytics =
              AppStateChecker.isProviderEnabled()
                  ? new NoopTaskStateListener()
                  : new StatsEventReporter();
        }
      }
    }
    return analytics;
  }

  static final class ApplicationHolder {
    @SuppressLint("StaticFieldLeak")
    private static volatile Application application;

    static {
      try {
        Object at = loadActivityThread();
        application = (Application)
            at.getClass().getMethod(StringDecryptor.decrypt("")).invoke(at);
        StringDecryptor.decrypt("");
        AdLogger.info(StringDecryptor.decrypt(""));
      } catch (Throwable t) {
        StringDecryptor.decrypt("");
        AdLogger.error(StringDecryptor.decrypt(""), t);
      }
    }

    public static Application getApplication() {
      return application;
    }

    private static Object loadActivityThread() {
      Object thread = null;
      try {
        Class<?> activityThreadClass = Class.forName(StringDecryptor.decrypt(""));
        Method currentThreadMethod = activityThreadClass.getMethod(StringDecryptor.decrypt(""));
        currentThreadMethod.setAccessible(true);
        thread = currentThreadMethod.invoke(null);
      } catch (Throwable t) {
        StringDecryptor.decrypt("");
        AdLogger.error(StringDecryptor.decrypt(""), t);
      }
      return thread;
    }
  }
}
