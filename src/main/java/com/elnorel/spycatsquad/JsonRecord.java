package com.elnorel.spycatsquad;

import org.json.JSONObject;

/** The ad carried in a download event's extra: its title, the event's link, and the ad. */
public final class JsonRecord {
    public String title;
    public String link;
    public AdRecord record;

    public static JsonRecord fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        JsonRecord r = new JsonRecord();
        r.title = json.optString(StringDecryptor.decrypt(""));
        r.record = JsonModelParser.parseAdRecord(json.optJSONObject(StringDecryptor.decrypt("")));
        return r;
    }
}
