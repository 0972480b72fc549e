/*
 * Persists ad event records as rows in a SQLite table through SqliteHelper and implements
 * BatchStorage on top of them. saveItem inserts one row, load reads the name and JSON parameter
 * columns back into AdEventRecord objects, and persist and retain delete batches selected by
 * record name through a generated IN clause. A retry count and a paused flag are kept in
 * PrefsStore rather than in the table. Database methods synchronize on the store instance, so an
 * insert, load or delete never overlaps another call on the same store.
 */
package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventStore implements BatchStorage {
    private final Context context;
    private final PrefsStore prefs;

    public EventStore(Context context) {
        this.context = context;
        // getContext falls back to the application context when the given context is null, so the
        // prefs store still gets a context.
        prefs = PrefsStore.getInstance(getContext());
    }

    private static String valueOrDefault(String value, String defaultValue) {
        return !TextUtils.isEmpty(value) ? value : defaultValue;
    }

    /**
     * Builds an IN-style condition on field from the list's values, split into chunks of at most
     * 1000 values, with the chunks joined by suffix. For 2500 values, this gives 3 chunks covering
     * indices 0 to 999, 1000 to 1999 and 2000 to 2499.
     */
    private static String buildInClause(String field, List<?> list) {
        String delimiter = StringDecryptor.decrypt("");
        String suffix = StringDecryptor.decrypt("");
        int chunkSize = Math.min(1000, 1000);
        int totalSize = list.size();
        // This is the ceiling of totalSize / chunkSize: 2000 values give 2 chunks and 2001 values
        // give 3; an empty list gives 0 chunks and an empty builder.
        int chunks = totalSize % chunkSize == 0 ? totalSize / chunkSize : totalSize / chunkSize + 1;
        StringBuilder builder = new StringBuilder();

        for (int chunk = 0; chunk < chunks; ++chunk) {
            int fromIndex = chunk * chunkSize;
            int toIndex = Math.min(fromIndex + chunkSize, totalSize);
            String joined = TextUtils.join(StringDecryptor.decrypt(""), list.subList(fromIndex, toIndex));
            joined = valueOrDefault(joined, "");
            if (chunk != 0) {
                builder.append(suffix);
            }

            builder.append(field);
            builder.append(delimiter);
            builder.append(StringDecryptor.decrypt(""));
            builder.append(joined);
            builder.append(StringDecryptor.decrypt(""));
        }

        String result = builder.toString();
        // With no chunks, the empty result is replaced by the field, the delimiter and a fixed
        // tail, so the caller still gets a complete condition.
        return valueOrDefault(result, field + delimiter + StringDecryptor.decrypt(""));
    }

    private synchronized void insertEvent(AdEventRecord params) {
        ContentValues record = new ContentValues();
        record.put(StringDecryptor.decrypt(""), params.name);
        // Null params are stored as an empty string; load cannot parse that as JSON, so such rows
        // are skipped when read back.
        String paramsJson = params.params != null ? params.params.toString() : "";
        record.put(StringDecryptor.decrypt(""), paramsJson);
        // Each row stores the insert time in milliseconds and a fixed 0 in a further column.
        record.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
        record.put(StringDecryptor.decrypt(""), 0);
        SqliteHelper.insert(getContext(), StringDecryptor.decrypt(""), record);
    }

    private synchronized void recordDuration(int count, long reportStart) {
        long duration = System.currentTimeMillis() - reportStart;
        String durationStr = String.valueOf(duration);
        String countStr = String.valueOf(count);
        // Deletes rows matching a fixed where clause bound to two arguments: the elapsed
        // milliseconds since reportStart, then count.
        SqliteHelper.delete(getContext(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), new String[] { durationStr, countStr });
    }

    private void deleteEvents(List<AdEventRecord> list) {
        synchronized (this) {
            // Collects only the record names; the rows to delete are selected by name through the
            // generated IN clause.
            List names = new LinkedList();
            for (AdEventRecord record : list) {
                names.add(record.name);
            }

            String sql = StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + buildInClause(StringDecryptor.decrypt(""), names);
            SqliteHelper.execSql(this.getContext(), sql);
        }
    }

    private Context getContext() {
        return this.context == null ? Services.getAppContext() : this.context;
    }

    @Override
    public final List<AdEventRecord> load() {
        synchronized (this) {
            List<AdEventRecord> result = new LinkedList<>();
            Cursor cursor = SqliteHelper.query(this.getContext(), StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")}, (String) null, (String[]) null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        String json = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));

                        // A row whose JSON fails to parse is silently left out, so the returned
                        // list can be shorter than the table.
                        try {
                            JSONObject params = new JSONObject(json);
                            result.add(new AdEventRecord(name, params));
                        } catch (JSONException ignored) {
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            return result;
        }
    }

    @Override
    public final void setRetryCount(int count) {
        prefs.putInt(StringDecryptor.decrypt(""), count);
    }

    @Override
    public final synchronized void retain(int count, long reportStart) {
        recordDuration(count, reportStart);
    }

    @Override
    public final void saveItem(Object event) {
        insertEvent((AdEventRecord) event);
    }

    @Override
    public final void setPaused(boolean sent) {
        prefs.putBoolean(StringDecryptor.decrypt(""), sent);
    }

    @Override
    public final boolean isPaused() {
        return prefs.getBoolean(StringDecryptor.decrypt(""));
    }

    @Override
    public final int getRetryCount() {
        return prefs.getInt(StringDecryptor.decrypt(""));
    }

    @Override
    public final void persist(List list) {
        synchronized (this) {
            // An empty batch returns before any SQL is built or run.
            if (ListUtils2.isEmpty(list)) {
                return;
            }

            List names = new LinkedList();
            for (AdEventRecord record : (List<AdEventRecord>) list) {
                names.add(record.name);
            }

            String sql = StringDecryptor.decrypt("") + buildInClause(StringDecryptor.decrypt(""), names);
            SqliteHelper.execSql(getContext(), sql);
        }
    }

    @Override
    public final synchronized void retain(List dataList, int count, long eventLevel) {
        if (ListUtils2.isEmpty(dataList)) {
            return;
        }

        // Any failure in the delete or the follow-up update is swallowed, so callers get no sign
        // of whether the rows were removed.
        try {
            deleteEvents(dataList);
            recordDuration(count, eventLevel);
        } catch (Exception ignored) {
        }

    }

    /**
     * Returns the table's creation statement, built from fixed pieces; it needs no instance or
     * context.
     */
    public static String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append(StringDecryptor.decrypt(""));
        sql.append(StringDecryptor.decrypt(""));
        sql.append(StringDecryptor.decrypt(""));
        sql.append(StringDecryptor.decrypt(""));
        sql.append(StringDecryptor.decrypt(""));
        sql.append(StringDecryptor.decrypt(""));
        sql.append(StringDecryptor.decrypt(""));
        sql.append(StringDecryptor.decrypt(""));
        sql.append(StringDecryptor.decrypt(""));
        sql.append(StringDecryptor.decrypt(""));
        sql.append(StringDecryptor.decrypt(""));
        sql.append(StringDecryptor.decrypt(""));
        return sql.toString();
    }
}
