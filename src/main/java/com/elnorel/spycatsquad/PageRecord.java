package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event reported by category and label (category = {@link #urlPrefix}, label = {@link #urlSuffix}), with a value.
 */
public final class PageRecord extends BaseEvent {
    public String urlPrefix;
    public String urlSuffix;
    private String value;
    private String extra;

    PageRecord() {
    }

    public PageRecord(String prefix, String suffix, String value, String extra) {
        this.urlPrefix = prefix;
        this.urlSuffix = suffix;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public BaseEvent readCursor(Cursor cursor) {
        id = cursor.getLong(0);
        sequence = cursor.getLong(1);
        sessionId = cursor.getString(2);
        urlPrefix = cursor.getString(3);
        urlSuffix = cursor.getString(4);
        value = cursor.getString(5);
        extra = cursor.getString(6);
        return this;
    }

    @Override
    protected void toContentValues(ContentValues values) {
        values.put(StringDecryptor.decrypt(""), id);
        values.put(StringDecryptor.decrypt(""), sequence);
        values.put(StringDecryptor.decrypt(""), sessionId);
        values.put(StringDecryptor.decrypt(""), urlPrefix);
        values.put(StringDecryptor.decrypt(""), urlSuffix);
        values.put(StringDecryptor.decrypt(""), value);
        values.put(StringDecryptor.decrypt(""), extra);
    }

    @Override
    protected void writeJson(JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), id);
        json.put(StringDecryptor.decrypt(""), sequence);
        json.put(StringDecryptor.decrypt(""), sessionId);
        json.put(StringDecryptor.decrypt(""), urlPrefix);
        json.put(StringDecryptor.decrypt(""), urlSuffix);
        json.put(StringDecryptor.decrypt(""), value);
        json.put(StringDecryptor.decrypt(""), extra);
    }

    @Override
    protected String[] columnDefinitions() {
        return new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    }

    @Override
    protected BaseEvent readJson(JSONObject json) {
        id = json.optLong(StringDecryptor.decrypt(""), 0L);
        sequence = json.optLong(StringDecryptor.decrypt(""), 0L);
        sessionId = json.optString(StringDecryptor.decrypt(""), null);
        urlPrefix = json.optString(StringDecryptor.decrypt(""), null);
        urlSuffix = json.optString(StringDecryptor.decrypt(""), null);
        value = json.optString(StringDecryptor.decrypt(""), null);
        extra = json.optString(StringDecryptor.decrypt(""), null);
        return this;
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecryptor.decrypt(""), id);
        json.put(StringDecryptor.decrypt(""), sequence);
        json.put(StringDecryptor.decrypt(""), sessionId);
        json.put(StringDecryptor.decrypt(""), urlPrefix);
        json.put(StringDecryptor.decrypt(""), urlSuffix);
        json.put(StringDecryptor.decrypt(""), value);
        if (extra != null) {
            json.put(StringDecryptor.decrypt(""), new JSONObject(extra));
        }
        json.put(StringDecryptor.decrypt(""), dateText);
        return json;
    }

    @Override
    String getEventName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getDataDetail() {
        return urlPrefix + urlSuffix;
    }
}
