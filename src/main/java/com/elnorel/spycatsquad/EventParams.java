package com.elnorel.spycatsquad;

import org.json.JSONObject;

/** Fields of one ad load-stat event. */
public final class EventParams {
    private final JSONObject json = new JSONObject();

    private EventParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }

    public EventParams setAdUnitId(String id) {
        return put("slot_id", id);
    }

    public EventParams setEventType(int type) {
        return put("event_type", type);
    }

    public EventParams setUniqueId(String id) {
        return put("ad_id", id);
    }

    public EventParams setRequestId(String id) {
        return put("request_id", id);
    }

    public EventParams setMessage(String message) {
        return put("message", message);
    }

    public JSONObject toJson() {
        return json;
    }
}
