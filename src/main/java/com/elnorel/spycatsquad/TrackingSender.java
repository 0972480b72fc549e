package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

/**
 * Fires third-party tracking URLs (show, click) with GET. A URL fired with retry on is kept in the
 * {@link TrackingEventStore} until it succeeds or has failed {@link #MAX_TRIES} times; failed tries are
 * repeated after RETRY_DELAY_MS times the tries so far, and rows left by an earlier run are fired again.
 */
public final class TrackingSender implements TrackingClient {
    static final int MAX_TRIES = 5;
    static final long RETRY_DELAY_MS = 10000L;

    private static volatile TrackingSender instance;
    private final TrackingEventStore store;
    private final Handler handler;

    public TrackingSender(Context context, TrackingEventStore store) {
        this.store = store;
        HandlerThread thread = new HandlerThread("tracking-sender");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (TrackingEvent event : TrackingSender.this.store.loadAll()) {
                    if (!event.completed) {
                        fire(event, true);
                    }
                }
            }
        });
    }

    public static TrackingSender getInstance() {
        if (instance == null) {
            synchronized (TrackingSender.class) {
                if (instance == null) {
                    Context context = Services.getAppContext();
                    instance = new TrackingSender(context, new SqliteTrackingEventStore(context));
                }
            }
        }
        return instance;
    }

    /** Fires one URL once. */
    @Override
    public void trackEvent(String url) {
        if (!TextUtils.isEmpty(url)) {
            post(new TrackingEvent(UUID.randomUUID().toString(), url, false, 0), false);
        }
    }

    /** Fires each URL of an ad for the device; with retry on, failures are kept and tried again. */
    @Override
    public void store(String deviceId, List<String> urls, boolean retry) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            TrackingEvent event = new TrackingEvent(UUID.randomUUID().toString(), url, false, 0);
            if (retry) {
                store.insert(event);
            }
            post(event, retry);
        }
    }

    private void post(final TrackingEvent event, final boolean retry) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                fire(event, retry);
            }
        });
    }

    private void fire(final TrackingEvent event, boolean retry) {
        if (send(event.name)) {
            event.completed = true;
            if (retry) {
                store.markFinished(event);
            }
            return;
        }
        event.retryCount++;
        if (!retry) {
            return;
        }
        if (event.retryCount >= MAX_TRIES) {
            store.markFinished(event);
            return;
        }
        store.markRetrying(event);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fire(event, true);
            }
        }, RETRY_DELAY_MS * event.retryCount);
    }

    private static boolean send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            return code >= 200 && code < 400;
        } catch (Throwable t) {
            Logger6.error("tracking url failed", url, t);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
