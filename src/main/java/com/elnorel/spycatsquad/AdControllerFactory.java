package com.elnorel.spycatsquad;

import android.content.Context;

/**
 * Makes the download/deep-link controller ({@link EventHost}) for an app ad, or for a bare download URL.
 */
public final class AdControllerFactory {

    public static EventHost create(Context context, AdRecord ad, String tag) {
        return new AdPresenter(context, ad, tag);
    }

    public static EventHost create(Context context, String url, String tag) {
        return new UrlDownloadController(context, url, tag);
    }

    /** The SDK version the settings request ({@link ConfigSyncTask}) reports. */
    public static String getController() {
        return SdkConfig.getInstance().getSdkVersion();
    }
}
