package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An applog event: the fields every event type keeps, how it is stored (a table per type), and how it is sent.
 */
public abstract class BaseEvent implements Cloneable {
    public long id;
    public long eventTime;
    public long sequence;
    public long timestamp;
    public long remoteId;
    public long sessionId3;
    public long rowId;
    public String data;
    public String userId;
    public String abVersion;
    public String dateText;
    public String sessionId;
    public String name;
    public String url;
    public String title;
    public String sourceName;
    public String sourceUrl;
    public String sessionId2;
    public String category;
    public String eventType;
    public String eventData;
    public String appSessionId;
    public String abConfigVersion;
    public String abSdkVersion;

    public BaseEvent() {
        timestamp = System.currentTimeMillis();
        eventTime = timestamp;
    }

    public abstract BaseEvent readCursor(Cursor cursor);

    protected abstract void toContentValues(ContentValues values);

    protected abstract void writeJson(JSONObject json) throws JSONException;

    protected abstract String[] columnDefinitions();

    protected abstract BaseEvent readJson(JSONObject json);

    protected abstract JSONObject buildJson() throws JSONException;

    abstract String getEventName();

    protected String getDataDetail() {
        return "sid:" + sessionId;
    }

    /** The values of a row of this event's table. */
    public final ContentValues writeValues(ContentValues values) {
        if (values == null) {
            values = new ContentValues();
        } else {
            values.clear();
        }
        toContentValues(values);
        return values;
    }

    /** CREATE TABLE for this event type: its name and the column definitions (name, type pairs). */
    public final String createTableSql() {
        String[] columns = columnDefinitions();
        if (columns == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getEventName()).append('(');
        for (int i = 0; i + 1 < columns.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(columns[i]).append(' ').append(columns[i + 1]);
        }
        return sb.append(')').toString();
    }

    /** The event as sent: its JSON with the local date text filled in. */
    public JSONObject toJsonWithDate() {
        try {
            dateText = formatTime(timestamp);
            return buildJson();
        } catch (JSONException e) {
            DebugLogger.logFailure();
            return null;
        }
    }

    BaseEvent copy() {
        try {
            return (BaseEvent) clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    @Override
    public String toString() {
        return getEventName() + "{" + getDataDetail() + "}";
    }
}
