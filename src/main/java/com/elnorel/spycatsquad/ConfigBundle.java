package com.elnorel.spycatsquad;

import android.content.Context;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;

/** What a host hands to {@code DownloadCenter.configure}: the parts it replaces; null/0 keeps the default. */
public final class ConfigBundle {
    public Context context;
    public DownloadDao downloader;
    public SettingsProvider settingsProvider;
    public LongToIntMapper taskStore;
    public ClockHolder networkMonitor;
    public int maxConcurrency;
    public DownloadRequester primaryRequester;
    public Fetcher primaryFallbackRequester;
    public PendingTaskStore downloadCallback;
    public ExecutorService downloadExecutor;
    public ExecutorService ioExecutor;
    public ExecutorService taskExecutor;
    public ExecutorService workerExecutor;
    public AppInfo statusLogger;
    public int bufferSize;
    public ChunkCountAdjuster dataHelper;
    public boolean serviceStarted;
    public int configVersion;
    public JSONObject jsonConfig;
}
