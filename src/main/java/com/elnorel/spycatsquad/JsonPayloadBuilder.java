package com.elnorel.spycatsquad;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayloadBuilder {
    public static String build(String action, String id, boolean blocked, String type) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecryptor.decrypt(""), action);
            if (!TextUtils.isEmpty(id)) {
                json.put(StringDecryptor.decrypt(""), id);
            }
            json.put(StringDecryptor.decrypt(""), blocked);
            json.put(StringDecryptor.decrypt(""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
