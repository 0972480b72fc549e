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
            session.startTime = UrlMatcher.getLongValue(json, StringDecoder.decode(""));
            session.endTime = UrlMatcher.getLongValue(json, StringDecoder.decode(""));
            session.elapsed = UrlMatcher.getLongValue(json, StringDecoder.decode(""));
            session.label = json.optString(StringDecoder.decode(""));
            session.url = json.optString(StringDecoder.decode(""));
            session.token = json.optString(StringDecoder.decode(""));
            session.region = json.optString(StringDecoder.decode(""));
            session.syncedAt = UrlMatcher.getLongValue(json, StringDecoder.decode(""));
            return session;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), startTime);
            json.put(StringDecoder.decode(""), endTime);
            json.put(StringDecoder.decode(""), elapsed);
            json.put(StringDecoder.decode(""), label);
            json.put(StringDecoder.decode(""), url);
            json.put(StringDecoder.decode(""), token);
            json.put(StringDecoder.decode(""), region);
            json.put(StringDecoder.decode(""), syncedAt);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
