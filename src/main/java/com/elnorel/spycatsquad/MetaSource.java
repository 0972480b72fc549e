package com.elnorel.spycatsquad;

import org.json.JSONObject;

import java.util.Map;

/**
 * The app's facts for crash reports: app data, source name, extra header fields and device id.
 */
public interface MetaSource {
    Map<String, Object> getData();

    String getName();

    JSONObject getType();

    String getDeviceId();
}
