package com.elnorel.spycatsquad;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Access to the ad download front (AdEventTracker), the listeners of ad requests' download events and the
 * ad events already reported.
 */
public final class DownloadInitializer {
    public static final String DEFAULT_CHANNEL = "";
    private static final SparseArray<EventHost.Listener> listeners = new SparseArray<>();
    private static final Set<String> sentEvents = new HashSet<>();

    public static AdEventTracker getDownloader() {
        return AdEventTracker.getInstance();
    }

    public static void addListener(int requestId, EventHost.Listener listener) {
        synchronized (listeners) {
            listeners.put(requestId, listener);
        }
    }

    public static void removeListener(Integer requestId) {
        synchronized (listeners) {
            listeners.remove(requestId);
        }
    }

    /** True when this event of the ad was reported before; the first call marks it reported. */
    public static boolean isDuplicate(String placementId, String eventName, AdRecord ad) {
        synchronized (sentEvents) {
            return !sentEvents.add(placementId + '/' + eventName + '/' + (ad == null ? 0 : ad.id));
        }
    }

    public static boolean shouldSkip(String title, String action, AdRecord ad) {
        return isDuplicate(title, action, ad);
    }

    /** A click can't start the ad's download again while it runs. */
    public static boolean isBlocked(Context context, String url) {
        return getDownloader().isRunning(url);
    }
}
