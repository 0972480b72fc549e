package com.elnorel.spycatsquad;

import android.content.Context;

/**
 * The SDK's core as the app sees it: the settings {@link SdkInitializer#init} hands over, and the ad loader.
 */
public interface SdkCore {
    AdLoadCallbacks createAdLoader(Context context);

    void start();

    SdkCore setAppId(String appId);

    SdkCore setAdUnitId(String adUnitId);

    SdkCore setPlacement(String placement);

    SdkCore setFormat(int format);

    SdkCore setTargetingKey(String targetingKey);

    SdkCore setTimeoutMs(int timeoutMs);

    SdkCore setLocale(String locale);

    SdkCore setRegion(String region);

    SdkCore setConsentStatus(int consentStatus);

    SdkCore setExtras(String extras);

    SdkCore setRetryCount(int retryCount);

    SdkCore setUserId(String userId);

    SdkCore setSessionId(String sessionId);

    SdkCore setPrivacyConfig(Object privacyConfig);
}
