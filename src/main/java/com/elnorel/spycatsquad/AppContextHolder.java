package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class AppContextHolder {

  @SuppressLint("StaticFieldLeak")
  private static volatile Context appContext;

  private static volatile AdTaskBase<AnalyticsEvent> dataCache;

  private static volatile AdTaskBase<EventReporter2.PendingEvent> primaryPolicy;

  private static volatile AdTaskBase<EventReporter2.PendingEvent> secondaryPolicy;

  private static volatile AdRequestListener<AnalyticsEvent> localStore;

  private static volatile EventCallback2 networkClient;

  private static volatile TaskStateListener analytics;

  private static volatile AdWhitelist sessionManager;

  private static volatile RemoteConfig remoteConfig;

  public static Context getAppContext() {
    if (appContext == null) {
      initContext(null);
    }
    return appContext;
  }

  private static AdTaskBase<EventReporter2.PendingEvent> createPolicy(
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
    return new AdTaskBase<>(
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
      public boolean isAvailable() {
        return DeviceUtils.isConnected(context != null ? context : getAppContext());
      }
    };
  }

  public static void reset() {
    dataCache = null;
    networkClient = null;
    analytics = null;
  }

  public static AdTaskBase<AnalyticsEvent> getDataCache() {
    if (!ProcessUtils.isMainProcess()) {
      return AdTaskBase.DisabledQueue.getInstance();
    }
    if (dataCache == null) {
      synchronized (AppContextHolder.class) {
        if (dataCache == null) {
          dataCache =
              SdkConfig2.isEnabled()
                  ? new ResolverPreloader()
                  : new AdTaskBase<>(new EventStore(appContext),
                  getLocalStore(),
                  BatchUploadThread.BatchConfig.createDefault(),
                  createNetworkChecker(appContext));
        }
      }
    }
    return dataCache;
  }

  public static AdTaskBase<EventReporter2.PendingEvent> getSecondaryPolicy() {
    if (!ProcessUtils.isMainProcess()) {
      return AdTaskBase.DisabledWorker.getInstance();
    }
    if (secondaryPolicy == null) {
      synchronized (AppContextHolder.class) {
        if (secondaryPolicy == null) {
          secondaryPolicy =
              SdkConfig2.isEnabled()
                  ? new ProviderPingTask(false)
                  : createPolicy(StringDecoder.decode(""),
                          StringDecoder.decode(""),
                          false);
        }
      }
    }
    return secondaryPolicy;
  }

  public static AdTaskBase<EventReporter2.PendingEvent> getPrimaryPolicy() {
    if (!ProcessUtils.isMainProcess()) {
      return AdTaskBase.DisabledWorker.getInstance();
    }
    if (primaryPolicy == null) {
      synchronized (AppContextHolder.class) {
        if (primaryPolicy == null) {
          primaryPolicy =
              SdkConfig2.isEnabled()
                  ? new ProviderPingTask(true)
                  : createPolicy(
                      StringDecoder.decode(""),
                          StringDecoder.decode(""), true);
        }
      }
    }
    return primaryPolicy;
  }

  public static AdRequestListener<AnalyticsEvent> getLocalStore() {
    if (localStore == null) {
      synchronized (AppContextHolder.class) {
        if (localStore == null) {
          localStore = new StatsReporter(appContext);
        }
      }
    }
    return localStore;
  }

  public static EventCallback2 getNetworkClient() {
    if (!ProcessUtils.isMainProcess()) {
      return TrackingSender.getInstance();
    }
    if (networkClient == null) {
      synchronized (EventCallback2.class) {
        if (networkClient == null) {
          networkClient =
              SdkConfig2.isEnabled()
                  ? new NoopEventCallback()
                  : new TrackingSender(appContext, new RecordStore2(appContext));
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
    if (!ProcessUtils.isMainProcess()) {
      return EventReporter2.getInstance();
    }
    if (analytics == null) {
      synchronized (EventReporter2.class) {
        if (analytics == null) {
          analytics =
              SdkConfig2.isEnabled()
                  ? new NoopTaskStateListener()
                  : new EventReporter2();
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
            at.getClass().getMethod(StringDecoder.decode("")).invoke(at);
        StringDecoder.decode("");
        AdLogger.info(StringDecoder.decode(""));
      } catch (Throwable t) {
        StringDecoder.decode("");
        AdLogger.error(StringDecoder.decode(""), t);
      }
    }

    public static Application getApplication() {
      return application;
    }

    private static Object loadActivityThread() {
      Object thread = null;
      try {
        Class<?> activityThreadClass = Class.forName(StringDecoder.decode(""));
        Method currentThreadMethod = activityThreadClass.getMethod(StringDecoder.decode(""));
        currentThreadMethod.setAccessible(true);
        thread = currentThreadMethod.invoke(null);
      } catch (Throwable t) {
        StringDecoder.decode("");
        AdLogger.error(StringDecoder.decode(""), t);
      }
      return thread;
    }
  }
}
