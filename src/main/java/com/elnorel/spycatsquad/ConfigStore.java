package com.elnorel.spycatsquad;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The common header of every crash report and the app's custom parameters.
 */
public final class ConfigStore {
    public final JSONObject json = new JSONObject();
    private final Map<String, Object> customParams = new ConcurrentHashMap<>();

    public Map<String, Object> getCustomParams() {
        return customParams;
    }
}
