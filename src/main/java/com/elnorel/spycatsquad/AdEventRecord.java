package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONObject;

/** One ad event for the upload queue: a unique name (row key) and its JSON parameters. */
public final class AdEventRecord implements Labeled {
    public final String name;
    public final JSONObject params;

    public AdEventRecord(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }

    public static AdEventRecord create(Context context, String category, String event, String adId, JSONObject extra) {
        return new AdEventRecord(UUID.randomUUID().toString(),
                buildPayload(category, event, adId, System.currentTimeMillis(), 0L, extra));
    }

    public static JSONObject buildPayload(String category, String event, String label, long value, long extValue, JSONObject extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("category", category);
            json.put("event", event);
            json.putOpt("label", label);
            json.put("value", value);
            json.put("ext_value", extValue);
            json.putOpt("extra", extra);
        } catch (Exception ignored) {
        }
        return json;
    }

    /** The record as one string (for the provider); {@link #fromString} reads it back. */
    public String getId() {
        if (TextUtils.isEmpty(name) || params == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("params", params);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    public static AdEventRecord fromString(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String name = json.optString("name", null);
            JSONObject params = json.optJSONObject("params");
            return TextUtils.isEmpty(name) || params == null ? null : new AdEventRecord(name, params);
        } catch (Throwable t) {
            return null;
        }
    }

    /** The event as uploaded: its parameters. */
    @Override
    public String toString() {
        return String.valueOf(params);
    }

    @Override
    public String getLabel() {
        return name;
    }
}
