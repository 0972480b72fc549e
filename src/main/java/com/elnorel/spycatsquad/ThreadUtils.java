package com.elnorel.spycatsquad;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background runs for the OAID loaders, and a map put that skips empty values.
 */
final class ThreadUtils {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Runs the task on a background thread ({@code tag} only names the caller). */
    static void execute(Object tag, Runnable task) {
        executor.execute(task);
    }

    static void put(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
