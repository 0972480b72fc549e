package com.bytedance.sdk.openadsdk.request;

import android.content.Context;

import com.elnorel.spycatsquad.VideoProxyConfig;
import com.elnorel.spycatsquad.BackoffPolicy;
import com.elnorel.spycatsquad.CacheStore;
import com.elnorel.spycatsquad.CacheTask;
import com.elnorel.spycatsquad.DiskCache;
import com.elnorel.spycatsquad.HexDigest;
import com.elnorel.spycatsquad.HostSelector;
import com.elnorel.spycatsquad.TaskExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Video preloader: downloads the start of videos into the disk cache before they play. defaultPreloadSize = bytes to
 * preload when the caller gives none; connectBackoff/readBackoff = timeouts of preload requests by try (null = stack
 * default).
 */
public final class VideoPreloader {
    private static volatile VideoPreloader instance;
    public volatile int defaultPreloadSize = 512 * 1024;
    public volatile BackoffPolicy connectBackoff;
    public volatile BackoffPolicy readBackoff;
    private final Map<String, CacheTask> running = new HashMap<>();
    private volatile String playing;

    private VideoPreloader() {
    }

    public static VideoPreloader getInstance() {
        if (instance == null) {
            synchronized (VideoPreloader.class) {
                if (instance == null) {
                    instance = new VideoPreloader();
                }
            }
        }
        return instance;
    }

    /** Preloads the first maxSize bytes of a video; fixedName: key is already the cache file name. */
    public void preload(boolean fixedName, int maxSize, String key, String[] urls) {
        DiskCache cache = VideoProxyConfig.getDiskCache();
        Context context = VideoProxyConfig.getContext();
        if (cache == null || context == null || key == null || urls == null || urls.length == 0) {
            return;
        }
        final String file = fixedName ? key : HexDigest.hash(key);
        synchronized (this) {
            if (file.equals(playing) || running.containsKey(file)) {
                return;
            }
            CacheTask.CacheTaskBuilder builder = new CacheTask.CacheTaskBuilder()
                    .fileProvider(cache)
                    .cacheManager(CacheStore.getInstance(context))
                    .method("GET")
                    .url(file);
            builder.spec = new HostSelector(new ArrayList<>(Arrays.asList(urls)));
            builder.maxBytes = maxSize > 0 ? maxSize : defaultPreloadSize;
            builder.callback = new CacheTask.CacheTaskCallback() {
                @Override
                public void onComplete(CacheTask task) {
                    synchronized (VideoPreloader.this) {
                        if (running.get(file) == task) {
                            running.remove(file);
                        }
                    }
                }
            };
            CacheTask task = builder.build();
            running.put(file, task);
            TaskExecutor.getInstance().execute(task, Thread.MIN_PRIORITY);
        }
    }

    /** The player now streams this cache file (null: none): its preload stops. */
    public synchronized void setPlayingFile(boolean preloadFolder, String file) {
        playing = file;
        if (file != null) {
            cancel(file);
        }
    }

    /** Stops every preload. */
    public synchronized void cancelAll() {
        for (CacheTask task : running.values()) {
            task.cancel();
        }
        running.clear();
    }

    /** Stops the preload of one video, by key or cache file name. */
    public synchronized void cancel(String key) {
        CacheTask task = running.remove(key);
        if (task == null) {
            task = running.remove(HexDigest.hash(key));
        }
        if (task != null) {
            task.cancel();
        }
    }
}
