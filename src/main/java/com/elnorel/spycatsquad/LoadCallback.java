/*
 * Receives the outcome of a type-8 ad request and decides whether to report the ad, preload its
 * media or defer that preload. The constructor sets skipListener: the background load passes no
 * listener and skips reporting, while the listener overload reports errors and the loaded result.
 * On success it takes the first ad, sends a tracking event for its icon URL, and wraps the ad in a
 * LoadResult. It then registers a SessionCallback, and finally queues a PendingLoad, starts a
 * MediaFileCache preload, or stops when the media is already loaded.
 */
package com.elnorel.spycatsquad;

import android.text.TextUtils;

final class LoadCallback implements ClientHandler.Callback {
    final ConnectivityQueue queue;
    final boolean skipListener;
    final NativeAdApi.NativeAdListener listener;
    final MediaConfig config;

    LoadCallback(ConnectivityQueue connectivityQueue, MediaConfig adConfig) {
        this.queue = connectivityQueue;
        this.skipListener = true;
        this.listener = null;
        this.config = adConfig;
    }

    LoadCallback(ConnectivityQueue connectivityQueue, MediaConfig adConfig, NativeAdApi.NativeAdListener listener) {
        this.queue = connectivityQueue;
        this.skipListener = false;
        this.listener = listener;
        this.config = adConfig;
    }

    @Override
    public final void onError(int i, String str) {
        // Errors reach the listener only in listener mode with a non-null listener.
        if (!this.skipListener) {
            if (this.listener != null) {
                listener.onError(i, str);
            }
        }
    }

    @Override
    public final void onSuccess(ActionGroup adResponse) {
        // A null or empty ad list skips to the -3 error at the end.
        if (adResponse.ads != null && !adResponse.ads.isEmpty()) {
            StringDecryptor.decrypt("IR0DCDYaBw5PVjEBCwEKNRoKTnUGBg4DAAs=");
            Logger6.info(StringDecryptor.decrypt("AA0bRAgYAQ5YUQYETwAEDRRLWU0ECwoXFkNV") + this.skipListener);
            // Only the first ad is used; any others are ignored.
            AdRecord adRecord = adResponse.ads.get(0);
            // Tracking failures are caught so they cannot stop the ad from being delivered.
            try {
                if (!(adRecord.icon == null || TextUtils.isEmpty(adRecord.icon.url))) {
                    String str = adRecord.icon.url;
                    EventParams eventParams = new EventParams();
                    eventParams.setAdUnitId(this.config.id);
                    eventParams.setEventType(8);
                    eventParams.setUniqueId(adRecord.uniqueId);
                    eventParams.setRequestId(adRecord.requestId);
                    eventParams.setMessage(AppUtils.getEventMessage(adRecord.requestId));
                    Analytics.getInstance(this.queue.context).getTracker().track(str, eventParams);
                }
            } catch (Throwable th) {
            }
            LoadResult loadResult = new LoadResult(this.queue.context, adRecord, this.config);
            if (!this.skipListener) {
                if (this.listener != null) {
                    listener.onAdLoaded(loadResult);
                }
            }
            Callbacks.getInstance().register(adRecord, new SessionCallback(this, adRecord));
            if (adRecord.hasValidImages()) {
                // Deferral applies to background loads of unloaded media when the slot's settings
                // mode is 1. For example, on cellular a PendingLoad is queued for the next
                // connectivity broadcast. On Wi-Fi the method returns without queuing or
                // preloading.
                if (this.skipListener && !adRecord.isLoaded() && Services.getSessionManager().getSettings(this.config.id).mode == 1) {
                    if (!NetworkUtils2.isWifi(this.queue.context)) {
                        ConnectivityQueue connectivityQueue = this.queue;
                        ConnectivityQueue.enqueuePending(connectivityQueue, connectivityQueue.new PendingLoad(adRecord, this.config));
                    }
                    return;
                }
                // Otherwise unloaded media is preloaded with a ResultCallback holding the
                // LoadResult; already-loaded media needs no further work.
                if (!adRecord.isLoaded()) {
                    MediaFileCache.getInstance(this.queue.context).preload(adRecord, new ResultCallback(this, adRecord, loadResult));
                    return;
                }
            } else if (!this.skipListener) {
                if (this.listener != null) {
                    listener.onError(-4, StringTable.getMessage(-4));
                }
            }
            return;
        }
        if (!this.skipListener) {
            if (this.listener != null) {
                listener.onError(-3, StringTable.getMessage(-3));
            }
        }
    }
}
