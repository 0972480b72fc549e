package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRecord extends BaseEvent {

    static String tableName = StringDecryptor.decrypt("");

    public int successRate;

    private String category;
    private int state;
    private String detail;
    private int priority;
    long timestamp;

    EventRecord() {}

    public EventRecord(String category, String detail, int priority) {
        this.state = 1;
        this.successRate = AppLog.getSuccRate();
        this.category = category;
        this.detail = detail;
        this.priority = priority;
        this.timestamp = SessionLimiter.currentDay();
    }

    @NonNull
    @Override
    public final BaseEvent readCursor(@NonNull Cursor cursor) {
        this.id = cursor.getLong(0);
        this.sequence = cursor.getLong(1);
        this.sessionId = cursor.getString(2);
        this.userId = cursor.getString(3);
        this.category = cursor.getString(4);
        this.state = cursor.getInt(5);
        this.successRate = cursor.getInt(6);
        this.detail = cursor.getString(7);
        this.priority = cursor.getInt(8);
        this.timestamp = cursor.getLong(9);
        return this;
    }

    @Override
    protected final void toContentValues(@NonNull ContentValues values) {
        values.put(StringDecryptor.decrypt(""), this.id);
        values.put(StringDecryptor.decrypt(""), this.sequence);
        values.put(StringDecryptor.decrypt(""), this.sessionId);
        values.put(StringDecryptor.decrypt(""), this.userId);
        values.put(StringDecryptor.decrypt(""), this.category);
        values.put(StringDecryptor.decrypt(""), this.state);
        values.put(StringDecryptor.decrypt(""), this.successRate);
        values.put(StringDecryptor.decrypt(""), this.detail);
        values.put(StringDecryptor.decrypt(""), this.priority);
        values.put(StringDecryptor.decrypt(""), this.timestamp);
    }

    @Override
    protected final void writeJson(@NonNull JSONObject json) throws JSONException {
        json.put(StringDecryptor.decrypt(""), this.id);
        json.put(StringDecryptor.decrypt(""), this.sequence);
        json.put(StringDecryptor.decrypt(""), this.sessionId);
        json.put(StringDecryptor.decrypt(""), this.userId);
        json.put(StringDecryptor.decrypt(""), this.category);
        json.put(StringDecryptor.decrypt(""), this.state);
        json.put(StringDecryptor.decrypt(""), this.successRate);
        json.put(StringDecryptor.decrypt(""), this.detail);
        json.put(StringDecryptor.decrypt(""), this.priority);
        json.put(StringDecryptor.decrypt(""), this.timestamp);

    }

    @Override
    protected final String[] columnDefinitions() {

        return new String[] {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), StringDecryptor.decrypt("") };
    }

    @Override
    protected final BaseEvent readJson(@NonNull JSONObject json) {


        this.id = json.optLong(StringDecryptor.decrypt(""), 0);
        this.sequence = json.optLong(StringDecryptor.decrypt(""), 0);
        this.sessionId = json.optString(StringDecryptor.decrypt(""), null);
        this.userId = json.optString(StringDecryptor.decrypt(""), null);
        this.category = json.optString(StringDecryptor.decrypt(""), null);
        this.state = json.optInt(StringDecryptor.decrypt(""), 0);
        this.successRate = json.optInt(StringDecryptor.decrypt(""), 0);
        this.detail = json.optString(StringDecryptor.decrypt(""), null);
        this.priority = json.optInt(StringDecryptor.decrypt(""), 0);
        this.timestamp = json.optLong(StringDecryptor.decrypt(""), 0);
        return this;
    }

    @Override
    protected final JSONObject buildJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(StringDecryptor.decrypt(""), this.category);
        object.put(StringDecryptor.decrypt(""), this.state);
        object.put(StringDecryptor.decrypt(""), this.successRate);
        object.put(StringDecryptor.decrypt(""), this.detail);
        object.put(StringDecryptor.decrypt(""), this.priority);
        return object;
    }

    @NonNull
    @Override
    final String getEventName() {
        return tableName;
    }


}
