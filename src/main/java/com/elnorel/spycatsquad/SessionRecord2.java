package com.elnorel.spycatsquad;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionRecord2 {

    public long startTime;
    public long endTime;
    public long elapsed;
    public String label;
    public String url;
    public String token;
    public String region;
    public volatile long syncedAt;

    public SessionRecord2() {
    }

    public SessionRecord2(long startTime,
                          long endTime,
                          long elapsed,
                          String label,
                          String url,
                          String token,
                          String region) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.elapsed = elapsed;
        this.label = label;
        this.url = url;
        this.token = token;
        this.region = region;
    }

    public static SessionRecord2 fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        SessionRecord2 session = new SessionRecord2();
        try {
            session.startTime = UrlMatcher.getLongValue(json, StringDecryptor.decrypt(""));
            session.endTime = UrlMatcher.getLongValue(json, StringDecryptor.decrypt(""));
            session.elapsed = UrlMatcher.getLongValue(json, StringDecryptor.decrypt(""));
            session.label = json.optString(StringDecryptor.decrypt(""));
            session.url = json.optString(StringDecryptor.decrypt(""));
            session.token = json.optString(StringDecryptor.decrypt(""));
            session.region = json.optString(StringDecryptor.decrypt(""));
            session.syncedAt = UrlMatcher.getLongValue(json, StringDecryptor.decrypt(""));
            return session;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), startTime);
            json.put(StringDecryptor.decrypt(""), endTime);
            json.put(StringDecryptor.decrypt(""), elapsed);
            json.put(StringDecryptor.decrypt(""), label);
            json.put(StringDecryptor.decrypt(""), url);
            json.put(StringDecryptor.decrypt(""), token);
            json.put(StringDecryptor.decrypt(""), region);
            json.put(StringDecryptor.decrypt(""), syncedAt);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
