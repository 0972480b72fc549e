package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackedRecord extends BaseEvent {
    private boolean enabled;
    protected String extraJson;
    public String tag;

    public TrackedRecord(String tag2, boolean enabled2, String extraJson2) {
        tag = tag2;
        enabled = enabled2;
        extraJson = extraJson2;
    }

    @Override
    @NonNull
    public final BaseEvent readCursor(@NonNull Cursor cursor) {
        id = cursor.getLong(0);
        sequence = cursor.getLong(1);
        sessionId = cursor.getString(2);
        userId = cursor.getString(3);
        tag = cursor.getString(4);
        extraJson = cursor.getString(5);
        enabled = cursor.getInt(6) == 1;
        sourceName = cursor.getString(7);
        sourceUrl = cursor.getString(8);
        return this;
    }

    @Override
    protected final void toContentValues(@NonNull ContentValues values) {
        values.put(StringDecryptor.decrypt(""), Long.valueOf(id));
        values.put(StringDecryptor.decrypt(""), Long.valueOf(sequence));
        values.put(StringDecryptor.decrypt(""), sessionId);
        values.put(StringDecryptor.decrypt(""), userId);
        values.put(StringDecryptor.decrypt(""), tag);
        values.put(StringDecryptor.decrypt(""), extraJson);
        values.put(StringDecryptor.decrypt(""), Integer.valueOf(enabled ? 1 : 0));
        values.put(StringDecryptor.decrypt(""), sourceName);
        values.put(StringDecryptor.decrypt(""), sourceUrl);
    }

    @Override
    protected final void writeJson(@NonNull JSONObject objectJson) throws JSONException {
        objectJson.put(StringDecryptor.decrypt(""), id);
        objectJson.put(StringDecryptor.decrypt(""), sequence);
        objectJson.put(StringDecryptor.decrypt(""), sessionId);
        objectJson.put(StringDecryptor.decrypt(""), userId);
        objectJson.put(StringDecryptor.decrypt(""), tag);
        objectJson.put(StringDecryptor.decrypt(""), extraJson);
        objectJson.put(StringDecryptor.decrypt(""), enabled);
        objectJson.put(StringDecryptor.decrypt(""), sourceName);
        objectJson.put(StringDecryptor.decrypt(""), sourceUrl);
    }

    @Override
    protected final String[] columnDefinitions() {
        return new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    }

    @Override
    protected final BaseEvent readJson(@NonNull JSONObject objectJson) {
        id = objectJson.optLong(StringDecryptor.decrypt(""), 0);
        sequence = objectJson.optLong(StringDecryptor.decrypt(""), 0);
        sessionId = objectJson.optString(StringDecryptor.decrypt(""), null);
        userId = objectJson.optString(StringDecryptor.decrypt(""), null);
        tag = objectJson.optString(StringDecryptor.decrypt(""), null);
        extraJson = objectJson.optString(StringDecryptor.decrypt(""), null);
        enabled = objectJson.optBoolean(StringDecryptor.decrypt(""), false);
        sourceName = objectJson.optString(StringDecryptor.decrypt(""), null);
        sourceUrl = objectJson.optString(StringDecryptor.decrypt(""), null);
        return this;
    }

    @Override
    protected final JSONObject buildJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecryptor.decrypt(""), id);
        json.put(StringDecryptor.decrypt(""), sequence);
        json.put(StringDecryptor.decrypt(""), sessionId);
        if (!TextUtils.isEmpty(userId)) {
            json.put(StringDecryptor.decrypt(""), userId);
        }
        json.put(StringDecryptor.decrypt(""), tag);
        if (enabled) {
            json.put(StringDecryptor.decrypt(""), 1);
        }
        if (!TextUtils.isEmpty(extraJson)) {
            json.put(StringDecryptor.decrypt(""), new JSONObject(extraJson));
        }
        json.put(StringDecryptor.decrypt(""), dateText);
        if (!TextUtils.isEmpty(sourceName)) {
            json.put(StringDecryptor.decrypt(""), sourceName);
        }
        if (!TextUtils.isEmpty(sourceUrl)) {
            json.put(StringDecryptor.decrypt(""), sourceUrl);
        }
        return json;
    }

    @Override
    @NonNull
    final String getEventName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final String getDataDetail() {
        return tag;
    }
}
