package com.elnorel.spycatsquad;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Builds the JSON of one crash report.
 */
public final class CrashReportBuilder {
    private final JSONObject json;

    public CrashReportBuilder() {
        this(new JSONObject());
    }

    public CrashReportBuilder(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public static CrashReportBuilder create(long time, Context context, Thread thread, Throwable th) {
        CrashReportBuilder builder = new CrashReportBuilder();
        builder.put("crash_time", time);
        builder.put("thread_name", thread == null ? null : thread.getName());
        builder.put("exception", String.valueOf(th));
        builder.put("data", ThrowableFormatter.formatThrowable(th));
        builder.put("all_threads", ThrowableFormatter.formatStackTrace(thread == null ? null : thread.getName()));
        builder.put("package", context == null ? null : context.getPackageName());
        return builder;
    }

    public CrashReportBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Throwable ignored) {
        }
        return this;
    }

    public CrashReportBuilder put(JSONObject values) {
        if (values != null) {
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                put(key, values.opt(key));
            }
        }
        return this;
    }

    public CrashReportBuilder put(ConfigStore store) {
        return store == null ? this : put(store.json);
    }

    public CrashReportBuilder putEmptyStack() {
        if (!json.has("activity_trace")) {
            put("activity_trace", new JSONArray());
        }
        return this;
    }

    public CrashReportBuilder putEmptyTags() {
        if (!json.has("filters")) {
            put("filters", new JSONObject());
        }
        return this;
    }

    public CrashReportBuilder putStatus(Map<String, String> status) {
        return put("custom_status", status == null ? new JSONObject() : new JSONObject(status));
    }

    public CrashReportBuilder putAppInfo(AppInfo2 info) {
        return info == null ? this : put("header", info.json);
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject build() {
        return json;
    }
}
