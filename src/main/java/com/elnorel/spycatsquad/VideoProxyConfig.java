package com.elnorel.spycatsquad;

import android.content.Context;

import java.io.File;

/** Settings and shared parts of the video cache proxy. */
public final class VideoProxyConfig {
    /** Proxy debug logging. */
    public static volatile boolean debug;
    public static volatile boolean logEnabled;
    /** Adds the debug header to requests to source hosts. */
    public static volatile boolean debugEnabled;
    /** Host tries per request; null = by host count. */
    public static volatile Integer maxRetriesOverride;
    /** Progress reports: 0 none, 1 all requests, 2 preload-folder requests only. */
    public static volatile int reportMode;
    private static volatile Context context;
    private static volatile DiskCache diskCache;
    private static volatile Preloader preloader;

    private VideoProxyConfig() {
    }

    /** The player's requests tell the preloader which file they stream. */
    public static void initConfig() {
        AppProvider.cacheMode = 1;
    }

    /** Creates the local proxy server. */
    public static void initServices() {
        SocketServer.getInstance();
    }

    public static void initLogging() {
        boolean on = Logger6.isEnabled();
        debug = on;
        logEnabled = on;
        AppProvider.debug = on;
        DebugConfig.enabled = on;
    }

    /** Hands the disk cache, the preload folder (beside it) and the entry store to the proxy server. */
    public static void configure(DiskCache cache, Context ctx) {
        diskCache = cache;
        context = ctx;
        AppProvider.secondary = cache;
        Preloader folder = new Preloader();
        folder.directory = StorageUtils.ensureDirectory(new File(cache.directory.getParentFile(), "preload"));
        preloader = folder;
        AppProvider.primary = folder;
        SocketServer server = SocketServer.getInstance();
        server.connectionListener = cache;
        server.connectionHandler = CacheStore.getInstance(ctx);
    }

    public static Context getContext() {
        return context != null ? context : Services.getAppContext();
    }

    public static DiskCache getDiskCache() {
        return diskCache;
    }

    /** The preload folder (type 1). */
    public static Preloader getPreloader() {
        return preloader;
    }
}
