package com.elnorel.spycatsquad;

/**
 * Process-wide server addresses. {@link #serverUrl} is the ad server base URL (for example
 * "http://127.0.0.1:8080"); the app's start and the tests set it.
 */
public final class ApiConfig {
    public static volatile String serverUrl;

    /** Base URI of the SDK's content provider (EventContentProvider, authority com.elnorel.spycatsquad.sdk.provider). */
    public static volatile String baseUrl = "content://com.elnorel.spycatsquad.sdk.provider";

    /**
     * The code's own server addresses are hidden, so what it asks for is a path: put {@link #serverUrl} before it.
     * An address that names its scheme stays as it is.
     */
    public static String resolve(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return serverUrl + url;
    }
}
