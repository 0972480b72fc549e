package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadRecord extends BaseEvent {
    public String url;
    public String fileName;
    public long contentLength;
    public int status;

    @Override
    @NonNull
    final String getEventName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    @NonNull
    public final BaseEvent readCursor(@NonNull Cursor cursor) {
        id = cursor.getLong(0);
        sequence = cursor.getLong(1);
        sessionId = cursor.getString(2);
        userId = cursor.getString(3);
        url = cursor.getString(4);
        fileName = cursor.getString(5);
        contentLength = cursor.getLong(6);
        status = cursor.getInt(7);
        return this;
    }

    @Override
    protected final void toContentValues(@NonNull ContentValues values) {
        values.put(StringDecryptor.decrypt(""), id);
        values.put(StringDecryptor.decrypt(""), sequence);
        values.put(StringDecryptor.decrypt(""), sessionId);
        values.put(StringDecryptor.decrypt(""), userId);
        values.put(StringDecryptor.decrypt(""), url);
        values.put(StringDecryptor.decrypt(""), fileName);
        values.put(StringDecryptor.decrypt(""), contentLength);
        values.put(StringDecryptor.decrypt(""), status);
    }

    @Override
    protected final void writeJson(@NonNull JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), url);
        json.put(StringDecryptor.decrypt(""), fileName);
        json.put(StringDecryptor.decrypt(""), contentLength);
        json.put(StringDecryptor.decrypt(""), id);
        json.put(StringDecryptor.decrypt(""), sessionId);
        json.put(StringDecryptor.decrypt(""), sequence);
        json.put(StringDecryptor.decrypt(""), status);
    }

    @Override
    protected final String[] columnDefinitions() {
        return new String[]{StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")};
    }

    @Override
    protected final BaseEvent readJson(@NonNull JSONObject json) {
        id = json.optLong(StringDecryptor.decrypt(""), 0L);
        sequence = json.optLong(StringDecryptor.decrypt(""), 0L);
        sessionId = json.optString(StringDecryptor.decrypt(""), null);
        url = json.optString(StringDecryptor.decrypt(""), null);
        fileName = json.optString(StringDecryptor.decrypt(""), null);
        contentLength = json.optLong(StringDecryptor.decrypt(""), 0L);
        status = json.optInt(StringDecryptor.decrypt(""), 0);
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
        json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        json.put(StringDecryptor.decrypt(""), 1);
        String detailKey = StringDecryptor.decrypt("");
        JSONObject detail = new JSONObject();
        detail.put(StringDecryptor.decrypt(""), url);
        detail.put(StringDecryptor.decrypt(""), fileName);
        detail.put(StringDecryptor.decrypt(""), status);
        json.put(detailKey, detail);
        json.put(StringDecryptor.decrypt(""), dateText);
        return json;
    }

    public final boolean isLengthUnknown() {
        return contentLength == -1;
    }

    public final boolean urlContainsMarker() {
        return url.contains(StringDecryptor.decrypt(""));
    }

    @Override
    protected final String getDataDetail() {
        return super.getDataDetail() + StringDecryptor.decrypt("") + url + StringDecryptor.decrypt("") + contentLength;
    }
}
