package com.elnorel.spycatsquad;

import org.json.JSONObject;

/** A named stats event with its own parameters and time (seconds). */
public final class ConfigEvent implements JsonSerializable {
    public String name;
    public long timestamp;
    private final JSONObject params = new JSONObject();

    public void putString(String key, String value) {
        put(key, value);
    }

    public void put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (Exception ignored) {
        }
    }

    @Override
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event", name);
            json.put("timestamp", timestamp);
            json.put("params", params);
        } catch (Exception ignored) {
        }
        return json;
    }
}
