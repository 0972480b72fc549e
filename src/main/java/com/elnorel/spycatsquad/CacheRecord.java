package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheRecord extends BaseEvent {
    public String label;
    public int rank;
    boolean paused;
    volatile boolean cancelled;

    @Override
    protected final void writeJson(@NonNull final JSONObject object) throws JSONException {
        object.put(StringDecryptor.decrypt(""), id);
        object.put(StringDecryptor.decrypt(""), sequence);
        object.put(StringDecryptor.decrypt(""), sessionId);
        object.put(StringDecryptor.decrypt(""), userId);
        object.put(StringDecryptor.decrypt(""), abVersion);
    }

    @Override
    protected final void toContentValues(@NonNull final ContentValues contentValues) {
        contentValues.put(StringDecryptor.decrypt(""), id);
        contentValues.put(StringDecryptor.decrypt(""), sequence);
        contentValues.put(StringDecryptor.decrypt(""), sessionId);
        contentValues.put(StringDecryptor.decrypt(""), label);
        contentValues.put(StringDecryptor.decrypt(""), rank);
        contentValues.put(StringDecryptor.decrypt(""), userId);
        contentValues.put(StringDecryptor.decrypt(""), abVersion);
    }

    @Override
    protected final BaseEvent readJson(@NonNull final JSONObject jsonObject) {
        id = jsonObject.optLong(StringDecryptor.decrypt(""), 0);
        sequence = jsonObject.optLong(StringDecryptor.decrypt(""), 0);
        sessionId = jsonObject.optString(StringDecryptor.decrypt(""), null);
        userId = jsonObject.optString(StringDecryptor.decrypt(""), null);
        abVersion = jsonObject.optString(StringDecryptor.decrypt(""), null);
        return this;
    }

    @Override
    @NonNull
    final String getEventName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    @NonNull
    public final BaseEvent readCursor(@NonNull final Cursor cursor) {
        id = cursor.getLong(0);
        sequence = cursor.getLong(1);
        sessionId = cursor.getString(2);
        label = cursor.getString(3);
        rank = cursor.getInt(4);
        userId = cursor.getString(5);
        abVersion = cursor.getString(6);
        return this;
    }

    @Override
    protected final String[] columnDefinitions() {
        return new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
        };
    }

    @Override
    protected final JSONObject buildJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecryptor.decrypt(""), id);
        jsonObject.put(StringDecryptor.decrypt(""), sequence);
        jsonObject.put(StringDecryptor.decrypt(""), sessionId);
        if (paused) {
            jsonObject.put(StringDecryptor.decrypt(""), paused);
        }
        jsonObject.put(StringDecryptor.decrypt(""), dateText);
        if (!TextUtils.isEmpty(userId)) {
            jsonObject.put(StringDecryptor.decrypt(""), userId);
        }
        if (!TextUtils.isEmpty(abVersion)) {
            jsonObject.put(StringDecryptor.decrypt(""), abVersion);
        }
        return jsonObject;
    }
}
