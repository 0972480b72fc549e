/*
 * Loads ad configurations through a request manager and holds deferred media preloads until
 * connectivity returns. One lazily created instance registers a broadcast receiver for a single
 * action given by an encoded string. When that action arrives and the network type is nonzero,
 * each queued PendingLoad is posted to TaskExecutor and removed. LoadCallback decides what gets
 * queued, through enqueuePending, which keeps at most one task. A PendingLoad runs a media preload
 * and saves the config with its ad only when the preload reports success.
 */
package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectivityQueue {

    @SuppressLint("StaticFieldLeak")
    private static volatile ConnectivityQueue instance = null;
    /**
     * Guards registration and unregistration, so the receiver is registered at most once per
     * instance.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    /**
     * Shared between the receiver, which drains it, and enqueuePending, which fills it; the
     * constructor wraps it in a synchronized list.
     */
    List<PendingLoad> pendingTasks;
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is matched against the same encoded string the filter registers, and a
            // nonzero network type counts as connected.
            if (StringDecryptor.decrypt("BgYLFgoQEUVEXRNGDAsLF1soZXYpLSwwLC88P3NnJCAuKiI8").equals(action)
                    && NetworkUtils2.getNetworkType3(ConnectivityQueue.this.context) != 0) {
                // Each task is removed right after it is posted, so it runs once per matching
                // broadcast and is not replayed on later ones.
                Iterator<PendingLoad> iterator = ConnectivityQueue.this.pendingTasks.iterator();
                while (iterator.hasNext()) {
                    Runnable next = iterator.next();
                    TaskExecutor.getInstance().post(next, 1);
                    iterator.remove();
                }
            }
        }
    };

    private final ClientHandler requestManager = Services.getLocalStore();

    public Context context;

    private ConnectivityQueue(Context appContext) {
        pendingTasks = Collections.synchronizedList(new ArrayList());
        // A null argument falls back to Services.getAppContext(); otherwise the application
        // context is kept, so the singleton does not hold an activity.
        context = appContext == null ? Services.getAppContext() : appContext.getApplicationContext();

        if (!registered.get()) {
            registered.set(true);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecryptor.decrypt("BgYLFgoQEUVEXRNGDAsLF1soZXYpLSwwLC88P3NnJCAuKiI8"));
            // Any exception from registration is swallowed, and the flag stays true.
            try {
                context.registerReceiver(connectivityReceiver, intentFilter);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Double-checked locking on a volatile field; only the first call's context is used, and later
     * arguments are ignored.
     */
    public static ConnectivityQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectivityQueue.class) {
                if (instance == null) {
                    instance = new ConnectivityQueue(context);
                }
            }
        }
        return instance;
    }

    // Keeps at most one pending task: the oldest one is dropped before adding
    static void enqueuePending(ConnectivityQueue queue, PendingLoad task) {
        // With task A queued, adding B first removes A and leaves only B; an empty list simply
        // gains B.
        if (queue.pendingTasks.size() > 0) {
            queue.pendingTasks.remove(0);
        }
        queue.pendingTasks.add(task);
    }

    /**
     * Requests type 8 with retryCount 2, and raises attempt to 2 when the slot id has a host list
     * or scaleX is positive. The listener-less LoadCallback means results are only cached or
     * queued, never reported.
     */
    private void requestLoad(MediaConfig adConfig) {
        RequestState requestParams  = new RequestState();
        requestParams.retryCount = 2;
        // The returned value is not used.
        Services.getSessionManager();
        if (AdWhitelist.hasHostList(adConfig.id) || adConfig.scaleX > 0) {
            requestParams.attempt = 2;
        }

        requestManager.request(adConfig, requestParams, 8, new LoadCallback(this, adConfig));
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Unregisters only if registration was recorded; failures from unregisterReceiver are
        // ignored.
        if (registered.get()) {
            registered.set(false);
            try {
                context.unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
            }
        }
    }

    public final void load(MediaConfig adConfig) {
        StringDecryptor.decrypt("IR0DCDYaBw5PVjEBCwEKNRoKTnUGBg4DAAs=");
        // Logs the config, then delegates to requestLoad with no listener.
        Logger6.info(StringDecryptor.decrypt("FxoKCAoYEUtMTQsETxcGCxAORBgRAQsBCkNV") + adConfig);
        requestLoad(adConfig);
    }

    /** Loads the slot's full-screen video ad (type 8) and hands it to {@code listener} as a {@link LoadResult}. */
    public final void load(MediaConfig adConfig, NativeAdApi.NativeAdListener listener) {
        RequestState requestParams = new RequestState();
        requestParams.retryCount = 2;
        if (AdWhitelist.hasHostList(adConfig.id) || adConfig.scaleX > 0) {
            requestParams.attempt = 2;
        }
        // The listener-carrying LoadCallback forwards errors and the LoadResult to the listener.
        requestManager.request(adConfig, requestParams, 8, new LoadCallback(this, adConfig, listener));
    }

    /**
     * An inner class, so it reads the outer queue's context; LoadCallback builds it with
     * connectivityQueue.new.
     */
    final class PendingLoad implements Runnable {
        AdRecord ad;
        MediaConfig request;

        PendingLoad(AdRecord ad, MediaConfig request) {
            this.ad = ad;
            this.request = request;
        }

        @Override
        public final void run() {
            MediaFileCache.getInstance(ConnectivityQueue.this.context).preload(this.ad, new MediaFileCache.CompletionCallback<Object>() {
                @Override
                public final void onResult(boolean z) {
                    // The config is saved with the ad only after a successful preload; a failed
                    // preload leaves nothing stored.
                    if (z) {
                        MediaFileCache.getInstance(ConnectivityQueue.this.context).saveMediaConfig(request, PendingLoad.this.ad);
                    }
                }
            });
        }
    }
}
