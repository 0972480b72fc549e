package com.elnorel.spycatsquad;

/**
 * How an app ad's download behaves: link/display mode, download transition, whether the task restarts on its
 * own and shows a back dialog, whether the download is cached, and the ad it belongs to.
 */
public final class AdDownloadOptions implements TaskState {
    private final int displayMode;
    private final int transitionType;
    private final boolean autoRefresh;
    private final boolean preloadEnabled;
    public final boolean cacheEnabled;
    public final AdRecord metadata;

    private AdDownloadOptions(AdConfigBuilder builder) {
        displayMode = builder.displayMode;
        transitionType = builder.transitionType;
        autoRefresh = builder.autoRefresh;
        preloadEnabled = builder.preloadEnabled;
        cacheEnabled = builder.cacheEnabled;
        metadata = builder.metadata;
    }

    @Override
    public int getKind() {
        return displayMode;
    }

    @Override
    public int getStatus() {
        return transitionType;
    }

    @Override
    public boolean isCompleted() {
        return autoRefresh;
    }

    @Override
    public boolean isPaused() {
        return preloadEnabled;
    }

    public static final class AdConfigBuilder {
        public int displayMode;
        public int transitionType;
        public boolean autoRefresh = true;
        public boolean preloadEnabled;
        public boolean cacheEnabled;
        public AdRecord metadata;

        public TaskState build() {
            return new AdDownloadOptions(this);
        }
    }
}
