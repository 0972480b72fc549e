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
        sessionId2 = cursor.getString(2);
        category = cursor.getString(3);
        params = cursor.getString(4);
        eventName = cursor.getString(5);
        return this;
    }

    @Override
    protected final void toContentValues(@NonNull ContentValues contentvalues)
    {
        contentvalues.put(StringDecryptor.decode(""), Long.valueOf(id));
        contentvalues.put(StringDecryptor.decode(""), Long.valueOf(sequence));
        contentvalues.put(StringDecryptor.decode(""), sessionId2);
        contentvalues.put(StringDecryptor.decode(""), category);
        contentvalues.put(StringDecryptor.decode(""), params);
        contentvalues.put(StringDecryptor.decode(""), eventName);
    }

    @Override
    protected final void writeJson(@NonNull JSONObject jsonobject) throws JSONException
    {
        jsonobject.put(StringDecryptor.decode(""), id);
        jsonobject.put(StringDecryptor.decode(""), sequence);
        jsonobject.put(StringDecryptor.decode(""), sessionId2);
        jsonobject.put(StringDecryptor.decode(""), category);
        jsonobject.put(StringDecryptor.decode(""), params);
        jsonobject.put(StringDecryptor.decode(""), eventName);
    }

    @Override
    protected final String[] columnDefinitions()
    {
        return (new String[] {
            StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode("")
        });
    }

    @Override
    protected final BaseEvent readJson(@NonNull JSONObject jsonobject)
    {
        id = jsonobject.optLong(StringDecryptor.decode(""), 0L);
        sequence = jsonobject.optLong(StringDecryptor.decode(""), 0L);
        sessionId2 = jsonobject.optString(StringDecryptor.decode(""), null);
        category = jsonobject.optString(StringDecryptor.decode(""), null);
        params = jsonobject.optString(StringDecryptor.decode(""), null);
        eventName = jsonobject.optString(StringDecryptor.decode(""), null);
        return this;
    }

    @Override
    protected final JSONObject buildJson()
        throws JSONException
    {
        JSONObject jsonobject = new JSONObject();
        jsonobject.put(StringDecryptor.decode(""), id);
        jsonobject.put(StringDecryptor.decode(""), sequence);
        jsonobject.put(StringDecryptor.decode(""), sessionId2);
        if (!TextUtils.isEmpty(category))
            jsonobject.put(StringDecryptor.decode(""), category);
        jsonobject.put(StringDecryptor.decode(""), eventName);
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
                    StringDecryptor.decode("");
                    DebugLogger.logStart();
                }
                jsonobject.put(s, obj);
            }
        }
        catch (Exception exception)
        {
            StringDecryptor.decode("");
            DebugLogger.logStop();
        }
        return jsonobject;
    }

    @Override
    @NonNull
    final String getEventName()
    {
        return StringDecryptor.decode("");
    }

    @Override
    protected final String getDataDetail()
    {
        return (new StringBuilder((new StringBuilder(StringDecryptor.decode(""))).append(params).append(StringDecryptor.decode("")).toString())).append(eventName).toString();
    }
}
