package com.elnorel.spycatsquad;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayloadBuilder {
    public static String build(String action, String id, boolean blocked, String type) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecryptor.decode(""), action);
            if (!TextUtils.isEmpty(id)) {
                json.put(StringDecryptor.decode(""), id);
            }
            json.put(StringDecryptor.decode(""), blocked);
            json.put(StringDecryptor.decode(""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
