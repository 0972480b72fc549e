package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.LinkedList;
import java.util.List;

public final class SqliteTrackingEventStore implements TrackingEventStore {

    private Context context;

    public SqliteTrackingEventStore(Context context) {
        this.context = context;
    }

    public static String createTableSql() {
        return StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
                + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
                + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
                + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
                + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
                + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    @Override
    public final List<TrackingEvent> loadAll() {
        synchronized (this) {
            List<TrackingEvent> events = new LinkedList<>();
            Cursor cursor = SqliteHelper.query(this.context, StringDecryptor.decrypt(""), null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        String name = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        boolean completed = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(""))) > 0;
                        int retryCount = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        TrackingEvent event = new TrackingEvent(id, name, completed, retryCount);
                        events.add(event);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return events;
        }
    }

    @Override
    public final synchronized void insert(TrackingEvent event) {
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(""), event.id);
        values.put(StringDecryptor.decrypt(""), event.name);
        values.put(StringDecryptor.decrypt(""), Integer.valueOf(event.completed ? 1 : 0));
        values.put(StringDecryptor.decrypt(""), Integer.valueOf(event.retryCount));
        SqliteHelper.insert(this.context, StringDecryptor.decrypt(""), values);
    }

    @Override
    public final synchronized void markRetrying(TrackingEvent event) {
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(""), event.id);
        values.put(StringDecryptor.decrypt(""), event.name);
        values.put(StringDecryptor.decrypt(""), Integer.valueOf(event.completed ? 1 : 0));
        values.put(StringDecryptor.decrypt(""), Integer.valueOf(event.retryCount));
        SqliteHelper.update(
            this.context,
            StringDecryptor.decrypt(""),
            values,
            StringDecryptor.decrypt(""),
            new String[]{event.id}
        );
    }

    @Override
    public final synchronized void markFinished(TrackingEvent event) {
        SqliteHelper.delete(
            this.context,
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            new String[]{event.id}
        );
    }
}
