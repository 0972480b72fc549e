package com.elnorel.spycatsquad;

public final class AdRequestConfig {

    public BaseComponent component;
    public String requestId;
    public String slotId;
    public String adType;
    public String template;
    public HttpStack httpStack;
    public IdProvider idProvider;
    public boolean enabled = false;
    public int retryCount = 0;
    public boolean cacheable = true;
    public boolean testMode = false;
    public boolean fullScreen = false;
    public boolean landscape = false;
    public boolean verbose = false;
    public String[] keywords;
    public ReadyCheck readyCheck;
    public int[] sizes;
    public boolean locked = false;

    // read by SdkInitializer.init
    public Object appSetting;
    public Object privacyConfig;
    public boolean debugEnabled;
    public boolean bootstrapConfig;
    public String appId;
    public String adUnitId;
    public String placement;
    public int format;
    public String targetingKey;
    public int timeoutMs;
    public String locale;
    public String region;
    public int consentStatus;
    public String extras;
    public String userId;
    public String sessionId;

    private AdRequestConfig() {
    }

    public AdRequestConfig(byte b) {
        this();
    }

    public static final class Builder {
        public BaseComponent component;
        public String requestId;
        public String slotId;
        public String adType;
        public String template;
        public HttpStack httpStack;
        public IdProvider idProvider;
        public boolean enabled = false;
        public int retryCount = 0;
        public boolean cacheable = true;
        public boolean testMode = false;
        public boolean fullScreen = false;
        public boolean landscape = false;
        public boolean verbose = false;
        public String[] keywords;
        public ReadyCheck readyCheck;
        public int[] sizes;
        public boolean locked = false;
    }
}
