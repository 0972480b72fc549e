package com.elnorel.spycatsquad;

/**
 * The SDK's settings as the app gave them at start ({@link SdkInitializer#init}), for the parts that send them.
 */
public final class SdkConfig {
    static final String SDK_VERSION = "1.0.0";
    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    /** Set by the SDK core's setters ({@link SdkCore#setAppId}, setPrivacyConfig, setExtras). */
    volatile String appKey;
    volatile Object carrierConfig;
    volatile String customInfo;

    /** The app id given to {@link SdkCore#setAppId}. */
    public String getAppKey() {
        return appKey;
    }

    /** The app's privacy settings (given to {@link SdkCore#setPrivacyConfig}); null when it gave none. */
    public Object getCarrierConfig() {
        return carrierConfig;
    }

    /** The app's extra info (given to {@link SdkCore#setExtras}). */
    public String getCustomInfo() {
        return customInfo;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /** Cleared by {@link #disableTracking} (PermissionHandler, UrlDownloadController); read by {@link ContextWeakChecker}. */
    private volatile boolean trackingEnabled = true;

    public boolean isEnabled() {
        return trackingEnabled;
    }

    /** Ads' videos play by themselves; their app downloads then wait for a click. */
    volatile boolean autoPlay = true;

    public boolean isAutoPlayEnabled() {
        return autoPlay;
    }

    public void disableTracking() {
        trackingEnabled = false;
    }
}
