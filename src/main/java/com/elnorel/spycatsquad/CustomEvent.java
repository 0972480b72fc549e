package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomEvent extends BaseEvent
{

    @NonNull
    private String eventName;
    @NonNull
    private String params;

    public CustomEvent(@NonNull String s, @NonNull JSONObject jsonobject)
    {
        eventName = s;
        params = jsonobject.toString();
    }

    @Override
    @NonNull
    public final BaseEvent readCursor(@NonNull Cursor cursor)
    {
        id = cursor.getLong(0);
        sequence = cursor.getLong(1);
        sessionId = cursor.getString(2);
        userId = cursor.getString(3);
        params = cursor.getString(4);
        eventName = cursor.getString(5);
        return this;
    }

    @Override
    protected final void toContentValues(@NonNull ContentValues contentvalues)
    {
        contentvalues.put(StringDecryptor.decrypt(""), Long.valueOf(id));
        contentvalues.put(StringDecryptor.decrypt(""), Long.valueOf(sequence));
        contentvalues.put(StringDecryptor.decrypt(""), sessionId);
        contentvalues.put(StringDecryptor.decrypt(""), userId);
        contentvalues.put(StringDecryptor.decrypt(""), params);
        contentvalues.put(StringDecryptor.decrypt(""), eventName);
    }

    @Override
    protected final void writeJson(@NonNull JSONObject jsonobject) throws JSONException
    {
        jsonobject.put(StringDecryptor.decrypt(""), id);
        jsonobject.put(StringDecryptor.decrypt(""), sequence);
        jsonobject.put(StringDecryptor.decrypt(""), sessionId);
        jsonobject.put(StringDecryptor.decrypt(""), userId);
        jsonobject.put(StringDecryptor.decrypt(""), params);
        jsonobject.put(StringDecryptor.decrypt(""), eventName);
    }

    @Override
    protected final String[] columnDefinitions()
    {
        return (new String[] {
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
        });
    }

    @Override
    protected final BaseEvent readJson(@NonNull JSONObject jsonobject)
    {
        id = jsonobject.optLong(StringDecryptor.decrypt(""), 0L);
        sequence = jsonobject.optLong(StringDecryptor.decrypt(""), 0L);
        sessionId = jsonobject.optString(StringDecryptor.decrypt(""), null);
        userId = jsonobject.optString(StringDecryptor.decrypt(""), null);
        params = jsonobject.optString(StringDecryptor.decrypt(""), null);
        eventName = jsonobject.optString(StringDecryptor.decrypt(""), null);
        return this;
    }

    @Override
    protected final JSONObject buildJson()
        throws JSONException
    {
        JSONObject jsonobject = new JSONObject();
        jsonobject.put(StringDecryptor.decrypt(""), id);
        jsonobject.put(StringDecryptor.decrypt(""), sequence);
        jsonobject.put(StringDecryptor.decrypt(""), sessionId);
        if (!TextUtils.isEmpty(userId))
            jsonobject.put(StringDecryptor.decrypt(""), userId);
        jsonobject.put(StringDecryptor.decrypt(""), eventName);
        try
        {
            // the stored params are merged into the top level of the event
            JSONObject jsonobject1 = new JSONObject(params);
            Iterator<String> iterator = jsonobject1.keys();
            while (iterator.hasNext())
            {
                String s = iterator.next();
                Object obj = jsonobject1.get(s);
                if (jsonobject.opt(s) != null)
                {
                    StringDecryptor.decrypt("");
                    DebugLogger.logStart();
                }
                jsonobject.put(s, obj);
            }
        }
        catch (Exception exception)
        {
            StringDecryptor.decrypt("");
            DebugLogger.logStop();
        }
        return jsonobject;
    }

    @Override
    @NonNull
    final String getEventName()
    {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected final String getDataDetail()
    {
        return (new StringBuilder((new StringBuilder(StringDecryptor.decrypt(""))).append(params).append(StringDecryptor.decrypt("")).toString())).append(eventName).toString();
    }
}
