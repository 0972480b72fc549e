package com.elnorel.spycatsquad;

import android.content.Context;

/**
 * The SDK's standing with its server: the validity check's outcome ({@link VersionInfoRequest} sets
 * {@link #valid}, nothing else does), the app's id and the request-signing secret.
 */
public final class AdState {
    private static final AdState INSTANCE = new AdState();
    public static volatile boolean valid;
    static volatile String appId;
    static volatile String secret;
    public volatile Context context;
    public volatile boolean debug;

    public static AdState getInstance() {
        return INSTANCE;
    }

    public static int getAdStatus() {
        return valid ? 1 : 0;
    }

    public static int getAdVersion() {
        return 1;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSecret() {
        return secret;
    }

    public void reportNow(String event) {
        Logger6.log(event);
    }
}
