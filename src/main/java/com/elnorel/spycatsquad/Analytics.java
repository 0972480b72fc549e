package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's network facade: the request queue and image loader of this process, the HTTP stack the
 * app may supply ({@link #setup(HttpStack)}), and small load/permission stats sent to the ad server.
 */
public final class Analytics {
    @SuppressLint("StaticFieldLeak")
    private static volatile Analytics instance;
    private static volatile HttpStack httpStack;
    private static volatile long requestEndAt;
    private final Context context;
    public RequestQueue queue;
    public ImageLoader2 imageLoader;
    private final UrlTracker tracker = new UrlTracker();

    private Analytics(Context context) {
        this.context = context == null ? Services.getAppContext() : context.getApplicationContext();
    }

    public static Analytics getInstance(Context context) {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics(context);
                }
            }
        }
        return instance;
    }

    /** The HTTP stack the app supplied, or null (callers then use {@link HurlStack}). */
    public static HttpStack getInstance() {
        return httpStack;
    }

    public static void setup(HttpStack stack) {
        httpStack = stack;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public synchronized void prepareQueue() {
        if (queue == null) {
            HttpStack stack = httpStack != null ? httpStack : new HurlStack();
            queue = new RequestQueue(new Cache.MemoryCache(), new BasicNetwork(stack), (byte) 0);
            queue.start();
        }
    }

    public RequestQueue getRequestQueue() {
        prepareQueue();
        return queue;
    }

    public synchronized ImageLoader2 getImageLoader() {
        if (imageLoader == null) {
            prepareQueue();
            imageLoader = new ImageLoader2(queue);
        }
        return imageLoader;
    }

    public UrlTracker getTracker() {
        return tracker;
    }

    /** Marks the end of a permission request. */
    public static void reportRequestEnd() {
        requestEndAt = System.currentTimeMillis();
    }

    /** Sends the outcome of a permission request to the ad server. */
    public static void reportPermissionResult(boolean granted, String[] permissions) {
        final JSONObject event = new JSONObject();
        try {
            event.put("event", "permission_result");
            event.put("granted", granted);
            event.put("permissions", new JSONArray(permissions == null ? new String[0] : permissions));
            event.put("time", requestEndAt);
        } catch (Exception ignored) {
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Services.getLocalStore().save(event);
            }
        });
    }

    /** Preloads a tracked image URL and reports the load event to the ad server. */
    public final class UrlTracker {
        public void track(String url, EventParams params) {
            TaskExecutor.getInstance().submit(new ImageLoadTask(getImageLoader(), url, new ImageLoader2.EmptyCallback(), 0, 0, ImageView.ScaleType.CENTER_INSIDE), 5);
            final JSONObject event = params.toJson();
            try {
                event.put("url", url);
            } catch (Exception ignored) {
            }
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Services.getLocalStore().save(event);
                }
            });
        }
    }
}
