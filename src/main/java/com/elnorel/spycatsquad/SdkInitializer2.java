package com.elnorel.spycatsquad;

import android.app.Application;
import android.content.Context;

/**
 * The settings the app hands the SDK at start, and the SDK's in-process start.
 */
public final class SdkInitializer2 {
    public static volatile Object appSetting;
    public static volatile Object privacyConfig;
    static final String CHANNEL = "default";

    public static void doInit(Context app) {
        Services.initContext(app);
        SdkInfo.init();
        NetworkErrorMonitor.getInstance().init(app, true); // reads its saved version before the crash upload's first write
        AppConfig.init(app);
        Services.getAnalytics().onStart();
        ConfigFetcher.getInstance(app).scheduleFetch(false);
        ConfigPreloader.get(Services.getRemoteConfig()).preload(); // image-host map: RemoteConfig, ImageManager's URL rewrite
        ((Application) app.getApplicationContext()).registerActivityLifecycleCallbacks(AdConfigManager.getInstance().sessionState);
        // the app-download library: its parts, the network receiver that resumes downloads, its handle service, the retry
        // of cut-off ones, the file provider that hands the installer the APK
        ConfigBundle downloads = new ConfigBundle();
        downloads.context = app;
        DownloadCenter.configure(downloads);
        DownloadCenter.startDownloadService();
        DownloadHelper.getInstance().savePath = app.getPackageName() + ".fileprovider";
        AdDownloadContext.requestHandler = new PermissionHandler(app);
        DownloadSwitches switches = new DownloadSwitches();
        AdDownloadContext.permissionChecker = switches;
        AdDownloadContext.guard = switches;
        AdDownloadContext.checker = new ContextWeakChecker(app);
    }

    /**
     * Runs the app's validity check and registration with the SDK's server, off the main thread; each ends in
     * what the server answers ({@link AdState#valid}, {@link SdkState#ready}).
     */
    static void register(final Context app, final String appId) {
        AdState.appId = appId;
        AdState.getInstance().context = app;
        AppLogEngine.start((Application) app, new Config.InitConfig(appId, CHANNEL));
        ConfigSyncTask.getInstance(null).requestSync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                new VersionInfoRequest(app, appId).run();
                new ReportTask(app, null).run();
                StatsUploader.sendReport(app, appId);
            }
        }).start();
    }
}
