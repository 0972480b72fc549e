package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.util.TTEncryptUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogEvent extends BaseEvent {
    public int retryCount;
    public byte[] payload;
    int dataType;

    private JSONObject params;
    private CacheRecord sessionInfo;
    private SessionRecord userInfo;
    private JSONArray eventList;
    private JSONArray launchEvents;
    private JSONArray pendingEvents;
    private JSONArray extraEvents;

    public final void populate(long rowId, JSONObject snapshot, CacheRecord session, SessionRecord user,
                                            JSONArray pending, JSONArray launch, JSONArray incoming, JSONArray extra) {
        this.id = rowId;
        this.params = snapshot;
        this.sessionInfo = session;
        this.userInfo = user;
        if (StringDecryptor.decrypt("").contains(StringDecryptor.decrypt("")) || StringDecryptor.decrypt("").contains(StringDecryptor.decrypt(""))) {
            this.eventList = null;
        } else {
            this.eventList = pending;
        }
        this.launchEvents = launch;
        this.pendingEvents = incoming;
        this.extraEvents = extra;
    }

    @Override
    @NonNull
    public final BaseEvent readCursor(@NonNull Cursor cursor) {
        this.id = cursor.getLong(0);
        this.payload = cursor.getBlob(1);
        this.dataType = cursor.getInt(2);
        this.params = null;
        this.sessionInfo = null;
        this.userInfo = null;
        this.eventList = null;
        this.launchEvents = null;
        this.pendingEvents = null;
        this.extraEvents = null;
        return this;
    }

    @Override
    protected final void toContentValues(@NonNull ContentValues contentValues) {
        contentValues.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
        contentValues.put(StringDecryptor.decrypt(""), AppLog.toEncryptByte(this.toJsonWithDate().toString()));
    }

    @Override
    protected final void writeJson(@NonNull JSONObject json) {
        DebugLogger.logFailure();
    }

    @Override
    protected final String[] columnDefinitions() {
        return new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    }

    @Override
    protected final BaseEvent readJson(@NonNull JSONObject json) {
        DebugLogger.logFailure();
        return null;
    }

    @Override
    protected final JSONObject buildJson() throws JSONException {
        int extraCount = 0;
        JSONObject json = new JSONObject();
        json.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        json.put(StringDecryptor.decrypt(""), this.params);
        json.put(StringDecryptor.decrypt(""), ApiClient.appId);
        if (this.sessionInfo != null) {
            JSONArray sessions = new JSONArray();
            sessions.put(this.sessionInfo.toJsonWithDate());
            json.put(StringDecryptor.decrypt(""), sessions);
        }
        if (this.userInfo != null) {
            JSONObject user = this.userInfo.toJsonWithDate();
            int listCount = this.eventList != null ? this.eventList.length() : 0;
            JSONArray events = new JSONArray();
            for (int idx = 0; idx < listCount; idx++) {
                JSONArray event = new JSONArray();
                JSONObject record = new JSONObject(new JSONObject(this.eventList.optString(idx)).optString(StringDecryptor.decrypt("")));
                event.put(0, record.optString(StringDecryptor.decrypt(""), ""));
                // rounded up to the next multiple of 1000
                event.put(1, (record.optInt(StringDecryptor.decrypt(""), 0) + 999) / 1000);
                events.put(event);
            }
            if (listCount > 0) {
                user.put(StringDecryptor.decrypt(""), events);
            }
            JSONArray array = new JSONArray();
            array.put(user);
            json.put(StringDecryptor.decrypt(""), array);
        }
        int launchCount = this.launchEvents != null ? this.launchEvents.length() : 0;
        if (launchCount > 0) {
            json.put(StringDecryptor.decrypt(""), this.launchEvents);
        }
        int eventCount = this.eventList != null ? this.eventList.length() : 0;
        if (this.pendingEvents == null) {
            this.pendingEvents = this.eventList;
        } else if (eventCount > 0) {
            for (int idx = 0; idx < eventCount; idx++) {
                this.pendingEvents.put(this.eventList.get(idx));
            }
        }
        int pendingCount = this.pendingEvents != null ? this.pendingEvents.length() : 0;
        if (pendingCount > 0) {
            json.put(StringDecryptor.decrypt(""), this.pendingEvents);
        }
        if (this.extraEvents != null) {
            extraCount = this.extraEvents.length();
        }
        if (extraCount > 0) {
            json.put(StringDecryptor.decrypt(""), this.extraEvents);
        }
        new StringBuilder(StringDecryptor.decrypt("")).append(this.sessionInfo == null ? StringDecryptor.decrypt("") : (Object) this.sessionInfo).append(StringDecryptor.decrypt("")).append(this.userInfo == null ? StringDecryptor.decrypt("") : (Object) this.userInfo).append(StringDecryptor.decrypt("")).append(eventCount).append(StringDecryptor.decrypt("")).append(launchCount).append(StringDecryptor.decrypt("")).append(pendingCount).append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(extraCount).append(StringDecryptor.decrypt(""));
        DebugLogger.logPause();
        return json;
    }

    @Override
    @NonNull
    final String getEventName() {
        return StringDecryptor.decrypt("");
    }

    // Reads the stored payload back as text, decrypting and un-gzipping it first when enabled.
    public final String decompressData() {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            if (AppLog.getEncryptAndCompress()) {
                this.payload = TTEncryptUtils.decrypt(this.payload, this.payload.length);
                inputStream = new GZIPInputStream(new ByteArrayInputStream(this.payload));
            } else {
                inputStream = new ByteArrayInputStream(this.payload);
            }
            byte[] buffer = new byte[8192];
            byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
