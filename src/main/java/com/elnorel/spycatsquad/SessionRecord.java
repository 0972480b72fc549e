package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionRecord extends BaseEvent {

   public long timestampMs;
    long startTime;

    @Override
    @NonNull
    public final BaseEvent readCursor(@NonNull Cursor cursor) {
        DebugLogger.logFailure();
        return this;
    }

    @Override
    protected final void toContentValues(@NonNull ContentValues contentValues) {
        DebugLogger.logFailure();
    }

    @Override
    protected final void writeJson(@NonNull JSONObject jsonObject) {
        DebugLogger.logFailure();
    }

    @Override
    protected final String[] columnDefinitions() {
        return null;
    }

    @Override
    protected final BaseEvent readJson(@NonNull JSONObject jsonObject) {
        DebugLogger.logFailure();
        return this;
    }

    @Override
    protected final JSONObject buildJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(StringDecryptor.decrypt(""), this.id);
        jSONObject.put(StringDecryptor.decrypt(""), this.sequence);
        jSONObject.put(StringDecryptor.decrypt(""), this.sessionId);
        jSONObject.put(StringDecryptor.decrypt(""), this.startTime);
        jSONObject.put(StringDecryptor.decrypt(""), this.timestampMs / 1000);
        jSONObject.put(StringDecryptor.decrypt(""), this.dateText);
        if (!TextUtils.isEmpty(this.userId)) {
            jSONObject.put(StringDecryptor.decrypt(""), this.userId);
        }
        if (!TextUtils.isEmpty(this.abVersion)) {
            jSONObject.put(StringDecryptor.decrypt(""), this.abVersion);
        }
        return jSONObject;
    }

    @Override
    @NonNull
    final String getEventName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final String getDataDetail() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.getDataDetail());
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.timestampMs);
        return sb.toString();
    }
}
