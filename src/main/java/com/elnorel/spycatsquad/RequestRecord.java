package com.elnorel.spycatsquad;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A page or resource seen by a monitored landing page: its path or URL, the request headers, the captured HTML.
 */
public final class RequestRecord {
    public String name;
    public String url;
    public String content;
    public Map<String, String> headers;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("url", url);
            json.put("content", content);
            if (headers != null) {
                json.put("headers", new JSONObject(headers));
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
