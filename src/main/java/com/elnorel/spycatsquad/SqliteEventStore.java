package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.elnorel.spycatsquad.StatsEventReporter.PendingEvent;

public class SqliteEventStore  implements BatchStorage {
    private final Context context;
    protected final PrefsStore prefs;

    public SqliteEventStore(Context context) {
        this.context = context;
        prefs = PrefsStore.getInstance(getContext());
    }

    private static String orDefault(String str, String defaultStr) {
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return defaultStr;
    }

    private static String chunkedClause(String baseClause, List<?> itemsToCheck) {
        String str = StringDecryptor.decrypt("");
        String union = StringDecryptor.decrypt("");
        int chunk = Math.min(1000, 1000);
        int count = itemsToCheck.size();
        int queryCount = count % chunk == 0 ? count / chunk : (count / chunk) + 1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < queryCount; i++) {
            int indexFrom = i * chunk;
            List<?> subList = itemsToCheck.subList(indexFrom, Math.min(indexFrom + chunk, count));
            String idJoin = TextUtils.join(StringDecryptor.decrypt(""), subList);
            idJoin = orDefault(idJoin, "");
            if (i != 0) {
                sb.append(union);
            }
            sb.append(baseClause);
            sb.append(str);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(idJoin);
            sb.append(StringDecryptor.decrypt(""));
        }
        String deleteSql = sb.toString();
        return orDefault(deleteSql, baseClause + str + StringDecryptor.decrypt("") );
    }

    private synchronized void insertEvent(PendingEvent event) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecryptor.decrypt(""), event.id);
        contentValues.put(StringDecryptor.decrypt(""), event.payload != null?event.payload.toString():"");
        contentValues.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
        contentValues.put(StringDecryptor.decrypt(""), Integer.valueOf(0));
        SqliteHelper.insert(getContext(), getTableName(), contentValues);
    }

    private synchronized void recordStat(int type, long processedAt) {
        long now = System.currentTimeMillis();
        long discardStayTime = now - processedAt;
        SqliteHelper.delete(getContext(), getTableName(), StringDecryptor.decrypt(""),
                new String[]{String.valueOf(discardStayTime), String.valueOf(type)});
    }

    private void deleteByIds(List<PendingEvent> ids) {
        synchronized(this) {
            List<Object> objects = new LinkedList<>();
            for(PendingEvent pe : ids) {
                objects.add(pe.id);
            }
            String sql =
                    StringDecryptor.decrypt("") + getTableName() + StringDecryptor.decrypt("") +
                            StringDecryptor.decrypt("") + StringDecryptor.decrypt("") +
                            StringDecryptor.decrypt("") + StringDecryptor.decrypt("") +
                            StringDecryptor.decrypt("") + chunkedClause(StringDecryptor.decrypt(""), objects);
            SqliteHelper.execSql(getContext(), sql);
        }
    }

    private Context getContext() {
        Context reportContext = this.context;
        if (reportContext != null) {
            return reportContext;
        }
        return Services.getAppContext();
    }

    public static String getCreateTableSql() {
        return StringDecryptor.decrypt("") + StringDecryptor.decrypt("") +
                StringDecryptor.decrypt("") + StringDecryptor.decrypt("") +
                StringDecryptor.decrypt("") + StringDecryptor.decrypt("") +
                StringDecryptor.decrypt("") + StringDecryptor.decrypt("") +
                StringDecryptor.decrypt("") + StringDecryptor.decrypt("") +
                StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    @Override
    public final List<PendingEvent> load() {
        List<PendingEvent> events;
        synchronized(this) {
            events = new LinkedList();
            Cursor cursor = SqliteHelper.query(this.getContext(), this.getTableName(), new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")}, null, null);
            if (cursor == null) {
                return events;
            }

            try {
                while(cursor.moveToNext()) {
                    String eventLabel = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    String eventPayloadStringified = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));

                    try {
                        JSONObject eventPayload = new JSONObject(eventPayloadStringified);
                        PendingEvent eventRecord = new PendingEvent(eventLabel, eventPayload);
                        events.add(eventRecord);
                    } catch (JSONException ignored) {
                    }
                }
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }

        return events;
    }

    @Override
    public int getRetryCount() {
        return prefs.getInt(StringDecryptor.decrypt(""));
    }

    @Override
    public final synchronized void retain(int bufferAvailableCount, long processedAt) {
        recordStat(bufferAvailableCount, processedAt);
    }

    @Override
    public final void saveItem(Object data) {
        PendingEvent pendingEvent = (PendingEvent) data;
        insertEvent(pendingEvent);
    }

    @Override
    public final void persist(List ids) {
        synchronized(this) {
            if (ListUtils2.isNotEmpty(ids)) {
                List<String> objects = new LinkedList<>();
                for (PendingEvent pe : (List<PendingEvent>) ids) {
                    objects.add(pe.id);
                }

                String sql =
                        StringDecryptor.decrypt("") + getTableName() + StringDecryptor.decrypt("") +
                                chunkedClause(StringDecryptor.decrypt(""), objects);
                SqliteHelper.execSql(getContext(), sql);
            }
        }
    }

    @Override
    public final synchronized void retain(List ids, int bufferAvailableCount, long processedAt) {
        if (ListUtils2.isEmpty(ids)) {
            return;
        }
        try {
            deleteByIds(ids);
            recordStat(bufferAvailableCount, processedAt);
        } catch (Exception ignored) { }
    }

    @Override
    public final void setPaused(boolean optUnflushed) {
        prefs.putBoolean(StringDecryptor.decrypt(""), optUnflushed);
    }

    @Override
    public final boolean isPaused() {
        return prefs.getBoolean(StringDecryptor.decrypt(""));
    }

    @Override
    public void setRetryCount(int index) {
        prefs.putInt(StringDecryptor.decrypt(""), index);
    }

    public String getTableName() {
        return StringDecryptor.decrypt("");
    }
}
