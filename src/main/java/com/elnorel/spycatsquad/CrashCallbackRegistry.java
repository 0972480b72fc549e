package com.elnorel.spycatsquad;

import com.bytedance.tea.crash.CrashType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the app registered for crash reports: extra parameter suppliers per kind, status tags and ANR callbacks.
 */
public final class CrashCallbackRegistry {
    public final Map<CrashType, List<ParamsSupplier>> callbacks = new ConcurrentHashMap<>();
    public final Map<String, String> status = new ConcurrentHashMap<>();
    public final List<Object> items = new CopyOnWriteArrayList<>();
}
