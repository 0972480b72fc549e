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
        builder.put(StringDecryptor.decrypt(""), time);
        builder.put(StringDecryptor.decrypt(""), thread == null ? null : thread.getName());
        builder.put(StringDecryptor.decrypt(""), String.valueOf(th));
        builder.put(StringDecryptor.decrypt(""), ThrowableFormatter.formatThrowable(th));
        builder.put(StringDecryptor.decrypt(""), ThrowableFormatter.formatStackTrace(thread == null ? null : thread.getName()));
        builder.put(StringDecryptor.decrypt(""), context == null ? null : context.getPackageName());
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
        if (!json.has(StringDecryptor.decrypt(""))) {
            put(StringDecryptor.decrypt(""), new JSONArray());
        }
        return this;
    }

    public CrashReportBuilder putEmptyTags() {
        if (!json.has(StringDecryptor.decrypt(""))) {
            put(StringDecryptor.decrypt(""), new JSONObject());
        }
        return this;
    }

    public CrashReportBuilder putStatus(Map<String, String> status) {
        return put(StringDecryptor.decrypt(""), status == null ? new JSONObject() : new JSONObject(status));
    }

    public CrashReportBuilder putAppInfo(CrashReportHeader info) {
        return info == null ? this : put(StringDecryptor.decrypt(""), info.json);
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject build() {
        return json;
    }
}
