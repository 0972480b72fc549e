package com.elnorel.spycatsquad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One entry of the host map: for a URL key, the hosts to use instead, how long they hold and where they came from. */
public final class HostMapEntry {
    String key;
    List<String> keywords = new ArrayList<>();
    long fetchedAt;
    long ttlSeconds;
    String sourceId;
    boolean enabled;

    public static HostMapEntry fromJson(JSONObject json) {
        HostMapEntry item = new HostMapEntry();
        item.key = json.optString("key");
        item.ttlSeconds = json.optLong("ttl");
        item.fetchedAt = json.optLong("fetched_at", System.currentTimeMillis());
        item.sourceId = json.optString("source", null);
        JSONArray hosts = json.optJSONArray("hosts");
        for (int i = 0; hosts != null && i < hosts.length(); i++) {
            item.keywords.add(hosts.optString(i));
        }
        return item;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("ttl", ttlSeconds);
            json.put("fetched_at", fetchedAt);
            json.putOpt("source", sourceId);
            json.put("hosts", new JSONArray(keywords));
        } catch (Exception ignored) {
        }
        return json;
    }
}
