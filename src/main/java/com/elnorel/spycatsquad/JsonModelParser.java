package com.elnorel.spycatsquad;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads back an ad saved with {@link AdRecord#toJson()} (same keys). */
public final class JsonModelParser {
    public static AdRecord parseAdRecord(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdRecord ad = new AdRecord();
        ad.id = json.optInt(StringDecryptor.decrypt(""));
        ad.name = json.optString(StringDecryptor.decrypt(""));
        ad.uniqueId = json.optString(StringDecryptor.decrypt(""));
        ad.slotId = json.optString(StringDecryptor.decrypt(""));
        ad.description = json.optString(StringDecryptor.decrypt(""));
        ad.title = json.optString(StringDecryptor.decrypt(""));
        ad.content = json.optString(StringDecryptor.decrypt(""));
        ad.requestId = json.optString(StringDecryptor.decrypt(""));
        ad.template = json.optInt(StringDecryptor.decrypt(""));
        ad.landingUrl = json.optString(StringDecryptor.decrypt(""));
        ad.sessionId = json.optString(StringDecryptor.decrypt(""));
        JSONObject icon = json.optJSONObject(StringDecryptor.decrypt(""));
        if (icon != null) {
            ad.icon = parseImage(icon);
        }
        JSONArray images = json.optJSONArray(StringDecryptor.decrypt(""));
        for (int i = 0; images != null && i < images.length(); i++) {
            ad.addImage(parseImage(images.optJSONObject(i)));
        }
        JSONObject rule = json.optJSONObject(StringDecryptor.decrypt(""));
        if (rule != null) {
            ad.rule = new Telemetry();
            ad.rule.url = rule.optString(StringDecryptor.decrypt(""));
            ad.rule.name = rule.optString(StringDecryptor.decrypt(""));
            ad.rule.message = rule.optString(StringDecryptor.decrypt(""));
            ad.rule.code = rule.optInt(StringDecryptor.decrypt(""));
        }
        return ad;
    }

    private static StatusRecord parseImage(JSONObject json) {
        StatusRecord image = new StatusRecord();
        if (json != null) {
            image.url = json.optString(StringDecryptor.decrypt(""));
            image.second = json.optInt(StringDecryptor.decrypt(""));
            image.first = json.optInt(StringDecryptor.decrypt(""));
        }
        return image;
    }
}
