package com.elnorel.spycatsquad;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public final class UrlDownloadModel implements DownloadTaskInfo {
    public static final class Builder {
        public String appId;
        public boolean allowRetry;
        public boolean sendEnabled;
        public boolean showAds;
        public boolean autoPlay;
        public String channel;
        boolean debug;
        boolean enabled;
        boolean logEnabled;
        JSONObject json;
        String message;
        String version;
        Map<String, String> extras;
        String source;
        String title;
        String region;
        long startTime;
        long endTime;
        int level;
        Callbacks2 callback;
        UriResolver listener;

        public Builder() {
            this.message = StringDecryptor.decrypt("");
            this.showAds = true;
            this.autoPlay = true;
            this.debug = false;
            this.enabled = true;
            this.logEnabled = true;
        }
    }

    private String appId;
    private long startTime;
    private long endTime;
    private String title;
    private String message;
    private Map<String, String> extras;
    private boolean showAds;
    private boolean autoPlay;
    private boolean debug;
    private JSONObject json;
    private boolean enabled;
    private boolean logEnabled;
    private String channel;
    private String version;
    private boolean sendEnabled;
    private String region;
    private int level;
    private String source;
    private Callbacks2 callback;
    private boolean allowRetry;
    private UriResolver listener;
    private List<String> tags;
    private String name;

    private UrlDownloadModel(Builder builder) {
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.appId = builder.appId;
        this.title = builder.title;
        this.message = builder.message;
        this.extras = builder.extras;
        this.showAds = builder.showAds;
        this.autoPlay = builder.autoPlay;
        this.debug = builder.debug;
        this.json = builder.json;
        this.enabled = builder.enabled;
        this.logEnabled = builder.logEnabled;
        this.channel = builder.channel;
        this.version = builder.version;
        this.region = builder.region;
        this.sendEnabled = builder.sendEnabled;
        this.level = builder.level;
        this.source = builder.source;
        this.callback = builder.callback;
        this.allowRetry = builder.allowRetry;
        this.listener = builder.listener;
    }

    @Override
    public final String getUrl() {
        return this.appId;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final List<String> getBackupUrls() {
        return this.tags;
    }

    @Override
    public final String getSavePath() {
        return this.name;
    }

    @Override
    public final long getTotalBytes() {
        return this.startTime;
    }

    @Override
    public final long getDownloadedBytes() {
        return this.endTime;
    }

    @Override
    public final String getFileName() {
        return this.title;
    }

    @Override
    public final String getMimeType() {
        return this.message;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return this.extras;
    }

    @Override
    public final boolean isResumeSupported() {
        return this.showAds;
    }

    @Override
    public final boolean isCompleted() {
        return this.autoPlay;
    }

    @Override
    public final boolean isPaused() {
        return this.debug;
    }

    @Override
    public final String getErrorMessage() {
        return this.channel;
    }

    @Override
    public final String getPackageName() {
        return this.version;
    }

    @Override
    public final JSONObject getSettingsJson() {
        return this.json;
    }

    @Override
    public final boolean isFinished() {
        return this.sendEnabled;
    }

    @Override
    public final int getStatus() {
        return this.level;
    }

    @Override
    public final boolean isPartialSupported() {
        return false;
    }

    @Override
    public final String getCookie() {
        return this.source;
    }

    @Override
    public final String getUserAgent() {
        return this.region;
    }

    @Override
    public final String getReferer() {
        return null;
    }

    @Override
    public final CacheRecord2 getRetryPolicy() {
        return null;
    }

    @Override
    public final List<String> getMirrorUrls() {
        return null;
    }

    @Override
    public final JSONObject getExtras() {
        return null;
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    public final Callbacks2 getNetworkPolicy() {
        return this.callback;
    }

    @Override
    public final boolean isWifiOnly() {
        return this.allowRetry;
    }

    @Override
    public final UriResolver getListener() {
        return this.listener;
    }

    @Override
    public final DeepLinkInfo getDeepLink() {
        return null;
    }

    public UrlDownloadModel(Builder builder, byte b) {
        this(builder);
    }
}
