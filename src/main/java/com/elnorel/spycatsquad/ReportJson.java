/*
 * Builds a four-entry JSONObject: two keys get fixed strings, one gets the given value, and one
 * gets the given number. A JSONException is swallowed, so entries added before the failure are
 * returned as they are.
 */
package com.elnorel.spycatsquad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 고정 키 네 개로 JSON 객체를 만듭니다.
 */
public final class ReportJson {
    public static JSONObject build(String value, long number) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            json.put(StringDecryptor.decrypt(""), value);
            json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            json.put(StringDecryptor.decrypt(""), number);
        } catch (JSONException ignored) {}
        return json;
    }
}
