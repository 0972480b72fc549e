package com.elnorel.spycatsquad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Ads whose playable resources are being prepared, each with the callback to run when ready. */
public final class Callbacks {
    private static final Callbacks INSTANCE = new Callbacks();
    private final Map<String, AdRecord> ads = new ConcurrentHashMap<>();

    public interface Callback {
        void onDone();
    }

    public static Callbacks getInstance() {
        return INSTANCE;
    }

    public static Callbacks get() {
        return INSTANCE;
    }

    /** Registers the ad; its resources are the ones the ad server listed, all fetched with the ad: done at once. */
    public void register(AdRecord ad, final Callback callback) {
        if (ad == null) {
            return;
        }
        ads.put(ad.uniqueId, ad);
        if (callback != null) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onDone();
                }
            });
        }
    }

    /** Whether the ad's playable resources were registered (prepared). */
    public boolean isAllowed(AdRecord ad) {
        return ad != null && ad.uniqueId != null && ads.containsKey(ad.uniqueId);
    }

    public AdRecord getAd(String id) {
        return ads.get(id);
    }

    /**
     * Serves a playable page's resource from the resources fetched for it ({@code cacheDir/playable/key/},
     * by path below the page's base URL); null lets the WebView load it from the network.
     */
    public android.webkit.WebResourceResponse intercept(String key, String baseUrl, String url) {
        if (key == null || baseUrl == null || url == null) {
            return null;
        }
        String base = baseUrl.substring(0, baseUrl.lastIndexOf('/') + 1);
        if (!url.startsWith(base)) {
            return null;
        }
        java.io.File file = new java.io.File(new java.io.File(Services.getAppContext().getCacheDir(), "playable/" + key),
                url.substring(base.length()));
        if (!file.isFile()) {
            return null;
        }
        String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                android.webkit.MimeTypeMap.getFileExtensionFromUrl(url));
        try {
            return new android.webkit.WebResourceResponse(mime, "utf-8", new java.io.FileInputStream(file));
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
