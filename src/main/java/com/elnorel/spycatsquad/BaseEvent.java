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
    /** Column 0: the event's time (ms), also its key in its table. */
    public long id;
    /** Column 1: the event's sequence number in its session. */
    public long sequence;
    /** Column 2: the session the event belongs to. */
    public String sessionId;
    /** Column 3 (sent only when set): the app's user/session id stamped on the event. */
    public String userId;
    public String abVersion;
    public String abSdkVersion;
    public String dateText;
    public String sourceName;
    public String sourceUrl;

    public BaseEvent() {
        id = System.currentTimeMillis();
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
            dateText = formatTime(id);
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
