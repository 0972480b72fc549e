package com.elnorel.spycatsquad;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Immutable model created through {@link AdConfigBuilder}.
 */
public final class AdDownloadModel implements DownloadTaskInfo {

    public static final class AdConfigBuilder {
        public long startTime;
        public long endTime;
        public String trackingId;
        public String url;
        public boolean skippable;
        public int creative;
        public boolean autoPlay;
        public String title;
        public CacheRecord2 format;
        public JSONObject config;
        public String landingUrl;
        public String clickUrl;
        public String closeable;
        public String sessionId;
        public boolean consentRequired = true;
        public boolean clickable = true;
        public DeepLinkInfo deepLink;

        ValueHolder payloadJson;
        Map<String, String> extras;
        String iconUrl;
        UriResolver tracker;
        JSONObject packageName;
        String description;
        List<String> impressionUrls;
        List<String> tags;
        String duration;
        boolean enabled = true;
        int priority;
        boolean appName = true;
        boolean visible = false;

        public final AdDownloadModel build() {
            return new AdDownloadModel(this);
        }
    }

    private boolean autoPlay;
    private long startTime;
    private String landingUrl;
    private JSONObject config;
    private String iconUrl;
    private String sessionId;
    private boolean consentRequired;
    private String trackingId;
    private List<String> tags;
    private String url;
    private List<String> impressionUrls;
    private String duration;
    private String closeable;
    private String title;
    private CacheRecord2 format;
    private UriResolver tracker;
    private ValueHolder payloadJson;
    private boolean enabled;
    private boolean skippable;
    private String description;
    private int priority;
    private JSONObject packageName;
    private String clickUrl;
    private boolean clickable;
    private Map<String, String> extras;
    private int creative;
    private boolean visible;
    private boolean appName;

    public long endTime;
    public long status;
    private final DeepLinkInfo deepLink;

    private AdDownloadModel(AdConfigBuilder builder) {
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.consentRequired = builder.consentRequired;
        this.priority = builder.priority;
        this.landingUrl = builder.landingUrl;
        this.clickUrl = builder.clickUrl;
        this.trackingId = builder.trackingId;
        this.format = builder.format;
        this.impressionUrls = builder.impressionUrls;
        this.config = builder.config;
        this.title = builder.title;
        this.tags = builder.tags;
        this.description = builder.description;
        this.url = builder.url;
        this.iconUrl = builder.iconUrl;
        this.extras = builder.extras;
        this.enabled = builder.enabled;
        this.clickable = builder.clickable;
        this.visible = builder.visible;
        this.packageName = builder.packageName;
        this.appName = builder.appName;
        this.closeable = builder.closeable;
        this.duration = builder.duration;
        this.skippable = builder.skippable;
        this.creative = builder.creative;
        this.sessionId = builder.sessionId;
        this.payloadJson = builder.payloadJson;
        this.autoPlay = builder.autoPlay;
        this.tracker = builder.tracker;
        this.deepLink = builder.deepLink;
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
        return this.url;
    }

    @Override
    public final String getMimeType() {
        return this.iconUrl;
    }

    @Override
    public final String getSavePath() {
        return this.description;
    }

    @Override
    public final String getPackageName() {
        return this.duration;
    }

    @Override
    public final int getStatus() {
        return this.creative;
    }

    @Override
    public final boolean isResumeSupported() {
        return this.enabled;
    }

    @Override
    public final boolean isPartialSupported() {
        return this.consentRequired;
    }

    @Override
    public final boolean isPaused() {
        return this.visible;
    }

    @Override
    public final boolean isCompleted() {
        return this.clickable;
    }

    @Override
    public final boolean isFinished() {
        return this.skippable;
    }

    @Override
    public final String getErrorMessage() {
        return this.closeable;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final List<String> getBackupUrls() {
        return this.tags;
    }

    @Override
    public final CacheRecord2 getRetryPolicy() {
        return this.format;
    }

    @Override
    public final List<String> getMirrorUrls() {
        return this.impressionUrls;
    }

    @Override
    public final String getUserAgent() {
        return this.clickUrl;
    }

    @Override
    public final String getReferer() {
        return this.landingUrl;
    }

    @Override
    public final String getCookie() {
        return this.sessionId;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    // the app's name the ad carries (AnalyticsEventBuilder puts it in the title)
    @Override
    public final String getName() {
        return this.title;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return this.extras;
    }

    @Override
    public final boolean isWifiOnly() {
        return this.autoPlay;
    }

    @Override
    public final JSONObject getSettingsJson() {
        return this.packageName;
    }

    @Override
    public final ValueHolder getNetworkPolicy() {
        return this.payloadJson;
    }

    @Override
    public final JSONObject getExtras() {
        return this.config;
    }

    @Override
    public final UriResolver getListener() {
        return this.tracker;
    }

    @Override
    public final DeepLinkInfo getDeepLink() {
        return this.deepLink;
    }
}
