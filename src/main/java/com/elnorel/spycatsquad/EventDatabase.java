/*
 * Stores analytics events in SQLite and packs them into upload batches, then records what happened
 * to those batches after an upload attempt. A static registry maps each event type's name to one
 * shared prototype instance. DatabaseHelper builds one table per registered type from that
 * registry. insertEvents stores raw events. processSessions and saveSession read each session's
 * rows through queryDownloads, fillBatches and queryEvents, wrap them into LogEvent packs and
 * insert those packs, and loadEvents returns the stored packs. After sending, processEvents
 * updates the packs and tallies per-key counters through countEvents and saveCounts, while
 * flushEvents and sendEvent package and post those counters. The readers load every row into the
 * shared registry prototypes, so concurrent calls would overwrite each other's objects.
 */
package com.elnorel.spycatsquad;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.embedapplog.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件数据库仓库，负责数据库的读写操作
 */
public final class EventDatabase {

    /**
     * Static across all instances and never reset here; insertEvents adds the size of every batch
     * whose transaction threw, including rows that had already been inserted before the rollback.
     */
    public static int failedCount;
    /**
     * Supplies the label and rank that processSessions compares against each stored session, and
     * the request params that sendEvent puts into the URL.
     */
    public final JsonUtils config;
    public final DatabaseHelper dbHelper;
    private final Config listener;

    /**
     * SQLiteOpenHelper opens lazily, so no database work happens here; the file is created or
     * upgraded on the first getWritableDatabase call made by one of the methods below.
     */
    public EventDatabase(Application context, JsonUtils providerV1, Config listenerV1) {
        dbHelper = new DatabaseHelper(context, StringDecryptor.decrypt(""));
        config = providerV1;
        listener = listenerV1;
    }

    /**
     * Counter lookup on the EventRecord table, run once per key by saveCounts; only whether a row
     * comes back and its column 8 are used.
     */
    private static String findCountSql = StringDecryptor.decrypt("") + EventRecord.tableName + StringDecryptor.decrypt("")
            + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    /**
     * Counter update that saveCounts runs when findCountSql found an existing row for the key.
     */
    private static String updateCountSql = StringDecryptor.decrypt("") + EventRecord.tableName + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
            + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
            + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    /**
     * Row selection on the EventRecord table that flushEvents walks to build its counter pack.
     */
    private static String selectSessionSql = StringDecryptor.decrypt("") + EventRecord.tableName + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
            + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    public static String eventsSql = StringDecryptor.decrypt("") + EventRecord.tableName + StringDecryptor.decrypt("")
            + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    /**
     * Keys come from getEventName, so every lookup by name returns the same shared prototype, and
     * a second type with an equal name would replace the first.
     */
    public static final HashMap<String, BaseEvent> registry = new HashMap<>();

    static {
        // 注册所有事件类型
        register(new DownloadRecord());
        register(new PageRecord());
        register(new TrackedRecord(null, false, null));
        register(new CacheRecord());
        register(new SessionRecord());
        register(new LogEvent());
        register(new CustomEvent("", new JSONObject()));
        // HashMap iteration order is not registration order, so DatabaseHelper may create or
        // process the tables in any order.
        register(new EventRecord());
    }

    /**
     * Fills results with at most 200 rows in total across the three record types, starting at
     * startIndex, and returns where the next call must resume. Slots before startIndex are nulled
     * so rows already packed are not sent again. The index moves on only while budget remains.
     * Example: page rows return 120 (budget 80, i=1), then tracked rows return 80 (budget 0), so
     * the loop stops and returns 1; the next call restarts at the tracked type with a fresh 200.
     * When all three types come back under budget, it returns 3, which tells callers the session
     * is drained.
     */
    private static int fillBatches(BaseEvent[] records, int startIndex, SQLiteDatabase db, String sessionId, JSONArray[] results) {
        int i;
        for (i = 0; i < startIndex; i++) {
            results[i] = null;
        }
        int l = 200;
        while (l > 0 && i < 3) {
            // Asks for no more than the remaining budget, so the sum of lengths placed into
            // results in one call stays within 200.
            results[i] = queryEvents(db, records[i], sessionId, l);
            l -= results[i].length();
            if (l > 0) {
                i++;
            }
        }
        return i;
    }

    /**
     * Reads rows for one event type and session into the shared baseEvent prototype, turning each
     * row into JSON as it goes. It tracks the largest row id it saw. Any Throwable is logged and
     * swallowed, so the method never throws and returns the rows converted before the failure,
     * which may be none.
     */
    private static JSONArray queryEvents(SQLiteDatabase db, BaseEvent baseEvent, String sessionId, int limit) {
        // 读取事件列表

        JSONArray jsonArray = new JSONArray();
        Cursor cursor = null;
        long l = 0L;
        try {
            cursor = db.rawQuery(StringDecryptor.decrypt("") + baseEvent.getEventName()
                    + StringDecryptor.decrypt("")
                    + StringDecryptor.decrypt("")
                    + StringDecryptor.decrypt("")
                    + sessionId
                    + StringDecryptor.decrypt("")
                    + StringDecryptor.decrypt("")
                    + StringDecryptor.decrypt("")
                    + limit,
                    null);
            while (cursor.moveToNext()) {
                // The same prototype is overwritten on every row; toJsonWithDate captures the
                // current row before the next readCursor replaces its fields.
                baseEvent.readCursor(cursor);
                if (DebugLogger.enabled) {
                    new StringBuilder()
                            .append(StringDecryptor.decrypt(""))
                            .append(sessionId)
                            .append(StringDecryptor.decrypt(""))
                            .append(baseEvent);
                    DebugLogger.logMessage();
                }
                jsonArray.put(baseEvent.toJsonWithDate());
                if (baseEvent.id > l) {
                    l = baseEvent.id;
                }
            }
            // l starts at 0, so the follow-up statement runs only when at least one row with a
            // positive id was read; it is built from the same session id plus that highest id.
            if (l > 0L) {
                db.execSQL(StringDecryptor.decrypt("")
                        + baseEvent.getEventName()
                        + StringDecryptor.decrypt("")
                        + StringDecryptor.decrypt("")
                        + StringDecryptor.decrypt("")
                        + sessionId
                        + StringDecryptor.decrypt("")
                        + StringDecryptor.decrypt("")
                        + StringDecryptor.decrypt("")
                        + l);
            }
        } catch (Throwable throwable) {
            DebugLogger.logFailure();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        new StringBuilder()
                .append(StringDecryptor.decrypt(""))
                .append(baseEvent)
                .append(StringDecryptor.decrypt(""))
                .append(jsonArray.length())
                .append(StringDecryptor.decrypt(""))
                .append(l);
        DebugLogger.logMessage();

        return jsonArray;
    }

    /**
     * Collects download rows for the cache record's session. Rows with an unknown length are
     * returned as JSON; the others only add their contentLength to a running total. When at least
     * one JSON entry exists, sessionRecord is filled from cacheRecord using that total. If every
     * row had a known length, the array is empty and sessionRecord is left untouched, and
     * processSessions treats that as no downloads. Errors are logged and swallowed.
     */
    private static JSONArray queryDownloads(CacheRecord cacheRecord, SessionRecord sessionRecord,
                                            DownloadRecord downloadRecord, SQLiteDatabase db) {

        String[] whereArgs = new String[]{
                cacheRecord.sessionId
        };

        boolean downloadFound = false;
        long downloadTime = 0L;
        JSONArray jsonArray = new JSONArray();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(StringDecryptor.decrypt(""), whereArgs);
            while (cursor.moveToNext()) {

                downloadRecord.readCursor(cursor);
                if (DebugLogger.enabled) {
                    new StringBuilder()
                            .append(StringDecryptor.decrypt(""))
                            .append(whereArgs)
                            .append(StringDecryptor.decrypt(""))
                            .append(downloadRecord);
                    DebugLogger.logMessage();
                }
                downloadFound = true;
                if (downloadRecord.isLengthUnknown()) {
                    jsonArray.put(downloadRecord.toJsonWithDate());
                } else {

                    downloadTime += downloadRecord.contentLength;
                }
            }
            // The follow-up statement uses the same session argument and runs only when the query
            // produced at least one row.
            if (downloadFound) {
                db.execSQL(StringDecryptor.decrypt(""), whereArgs);
            }
        } catch (Throwable throwable) {
            DebugLogger.logFailure();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (jsonArray.length() > 0) {
            // Enforces a floor of 1000. Example: known lengths 300 and 400 sum to 700, which is
            // raised to 1000.
            if (downloadTime <= 1000L) {
                downloadTime = 1000L;
            }
            sessionRecord.timestampMs = downloadTime;
            sessionRecord.sessionId = cacheRecord.sessionId;
            sessionRecord.id = cacheRecord.id;
            // Integer division truncates. Example: id 5,000,000 with total 1000 gives (5,000,000 +
            // 1000) / 1000 = 5001.
            sessionRecord.startTime = (cacheRecord.id + downloadTime) / 1000L;
            sessionRecord.sequence = SessionManager.nextSequence();
            sessionRecord.userId = cacheRecord.userId;
            sessionRecord.abVersion = cacheRecord.abVersion;
        }
        if (DebugLogger.enabled) {
            new StringBuilder()
                    .append(StringDecryptor.decrypt(""))
                    .append(sessionRecord)
                    .append(StringDecryptor.decrypt(""))
                    .append(jsonArray.length());
            DebugLogger.logMessage();
        }
        return jsonArray;
    }

    /**
     * Replaces any earlier prototype registered under the same name.
     */
    private static void register(BaseEvent baseEvent) {
        registry.put(baseEvent.getEventName(), baseEvent);
    }

    /**
     * Adds per-key tallies from one stored pack into counts. The two top-level arrays are stored
     * under fixed keys by their length, and put replaces, so when one map collects several packs
     * those keys hold only the last pack's lengths. Resource and history entries accumulate by one
     * per occurrence. A JSONException, including a non-object array element, stops the method with
     * the tallies made so far left in counts.
     */
    private static void countEvents(LogEvent logEvent, HashMap<String, Integer> counts, boolean forceCount) {
        String jsonString = logEvent.decompressData();
        try {
            JSONObject events = new JSONObject(jsonString);
            // optJSONArray yields null when the key is missing or is not an array, so the null
            // checks below cover both cases.
            JSONArray eventArray = events.optJSONArray(StringDecryptor.decrypt(""));
            JSONArray customtArray = events.optJSONArray(StringDecryptor.decrypt(""));
            // Sampling applies only to packs with neither array and only when forceCount is set.
            // Example: a success rate of 30 and a draw of 57 skips the pack, so nothing at all is
            // counted for it.
            if (eventArray == null && customtArray == null && forceCount) {
                // Math.random() * 100 is below 100, so after truncation and + 1 the draw lies in
                // 1..100.
                int random = (int) (Math.random() * 100.0) + 1;
                if (random > AppLog.getSuccRate()) {
                    if (DebugLogger.enabled) {
                        new StringBuilder()
                                .append(StringDecryptor.decrypt(""))
                                .append(AppLog.getSuccRate())
                                .append(StringDecryptor.decrypt(""))
                                .append(random);
                        DebugLogger.logMessage();
                    }
                    return;
                }
            }
            if (eventArray != null && eventArray.length() > 0) {
                counts.put(StringDecryptor.decrypt(""), eventArray.length());
            }
            if (customtArray != null && customtArray.length() > 0) {
                counts.put(StringDecryptor.decrypt(""), customtArray.length());
            }

            JSONArray tracks = events.optJSONArray(StringDecryptor.decrypt(""));
            if (tracks != null && tracks.length() > 0) {
                counts.put(StringDecryptor.decrypt(""), tracks.length());
            }

            JSONArray resources = events.optJSONArray(StringDecryptor.decrypt(""));
            if (resources != null && resources.length() > 0) {
                String key;
                Integer count;
                for (int i = 0; i < resources.length(); i++) {
                    JSONObject resource = resources.getJSONObject(i);
                    // The key joins two fields with no separator, so different pairs can form the
                    // same string and share one tally.
                    key = resource.optString(StringDecryptor.decrypt("")) + resource.optString(StringDecryptor.decrypt(""));
                    count = counts.get(key);
                    counts.put(key, count == null ? 1 : (count + 1));
                }
            }

            JSONArray histories = events.optJSONArray(StringDecryptor.decrypt(""));
            if (histories != null && histories.length() > 0) {
                String key;
                Integer count;
                for (int i = 0; i < histories.length(); i++) {
                    JSONObject history = histories.getJSONObject(i);
                    key = history.optString(StringDecryptor.decrypt(""));
                    count = counts.get(key);
                    counts.put(key, count == null ? 1 : (count + 1));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each tally as a counter row labelled rankPromotion, but only when SessionLimiter is
     * enabled; null or empty maps are ignored. It has no catch of its own, so a failed statement
     * propagates into processEvents and rolls back that whole transaction.
     */
    private static void saveCounts(HashMap<String, Integer> counts, SQLiteDatabase db, String rankPromotion) {
        if (counts == null || counts.size() == 0) {
            return;
        }
        if (SessionLimiter.isEnabled()) {
            ContentValues contentValues = null;
            for (String key : counts.keySet()) {
                Cursor cursor = db.rawQuery(findCountSql, new String[]{
                        
                });
                Integer count = counts.get(key);
                if (DebugLogger.enabled) {
                    new StringBuilder()
                            .append(StringDecryptor.decrypt(""))
                            .append(key)
                            .append(StringDecryptor.decrypt(""))
                            .append(rankPromotion)
                            .append(StringDecryptor.decrypt(""))
                            .append(count)
                            .append(StringDecryptor.decrypt(""))
                            .append(SessionLimiter.getLaunchCount());
                    DebugLogger.logMessage();
                }
                // An existing row is updated with the prior value read from column 8; otherwise a
                // new EventRecord row is inserted with the key, label and count.
                if (cursor.moveToNext()) {
                    int prevCount = cursor.getInt(8);
                    db.execSQL(updateCountSql, new String[]{
                            
                    });
                }  else {
                    EventRecord eventRecord = new EventRecord(key, rankPromotion, count);
                    // Passes the previous ContentValues back in so writeValues can reuse it across
                    // keys; the first call receives null.
                    contentValues = eventRecord.writeValues(contentValues);
                    db.insert(EventRecord.tableName, null, contentValues);
                }
                cursor.close();
            }
        }
    }

    /**
     * True only when the cache record has not already been attached to a pack (cancelled is false)
     * and the caller's upload flag is set.
     */
    private static boolean isPending(CacheRecord cacheRecord, boolean hasTerminated) {
        return !cacheRecord.cancelled && hasTerminated;
    }

    /**
     * Builds one pack of counter rows inside a transaction. Each row read via selectSessionSql is
     * turned into JSON, set as extraJson on a single reused TrackedRecord, handed to the tracker
     * when one exists, and then added as that record's JSON. The finished array goes into logEvent
     * through populate. It returns the highest row id seen, or 0 when no rows were read. Any
     * failure is logged and still returns the id reached so far.
     */
    public final long flushEvents(JSONObject jsonObj, LogEvent logEvent) {
        SQLiteDatabase db = null;
        long lastRowId = 0L;
        JSONArray jsonArray = new JSONArray();
        // If the registry has no EventRecord entry under tableName, record is null and the first
        // row throws into the catch below.
        EventRecord record = (EventRecord) registry.get(EventRecord.tableName);
        TrackedRecord baseRecord = new TrackedRecord(StringDecryptor.decrypt(""), true, null);
        StringBuilder dateStr = new StringBuilder();
        dateStr.append(StringDecryptor.decrypt(""));
        try {

            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long limit = SessionLimiter.getLaunchCount();
            Cursor cursor = db.rawQuery(selectSessionSql, new String[]{
            });

            while (cursor.moveToNext()) {
                record.readCursor(cursor);
                JSONObject json = record.toJsonWithDate();
                baseRecord.extraJson = json.toString();
                // Tracking is optional; with no tracker the row is still added to the pack.
                if (AppLogEngine.getTracker() != null)
                    AppLogEngine.getTracker().track(baseRecord);
                if (record.id > lastRowId) {
                    lastRowId = record.id;
                }
                dateStr.append(json.toString());
                dateStr.append(StringDecryptor.decrypt(""));
                jsonArray.put(baseRecord.toJsonWithDate());
            }
            dateStr.append(StringDecryptor.decrypt(""));
            cursor.close();
            if (DebugLogger.enabled) {
                new StringBuilder()
                        .append(StringDecryptor.decrypt(""))
                        .append(dateStr.toString());
                DebugLogger.logMessage();
            }
            // Only the jsonArray slot is filled; all other parts of the pack are passed as null.
            logEvent.populate(System.currentTimeMillis(), jsonObj, null, null, null, null, jsonArray, null);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            DebugLogger.logFailure();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    DebugLogger.logFailure();
                }
            }
        }
        return lastRowId;
    }

    /**
     * Returns every stored pack as a separate LogEvent, never null. Each row is read into a fresh
     * copy, so list entries don't share state and the registry prototype itself is never
     * overwritten. A failure part way returns the packs read until then.
     */
    @NonNull
    public final ArrayList<LogEvent> loadEvents() {
        ArrayList<LogEvent> events = new ArrayList<>();
        LogEvent event = (LogEvent) registry.get(StringDecryptor.decrypt(""));
        Cursor cursor = null;
        try {
            cursor = dbHelper.getWritableDatabase().rawQuery(StringDecryptor.decrypt(""), null);
            while (cursor.moveToNext()) {
                // The first pass copies the prototype and later passes copy the previous row's
                // object; readCursor then overwrites the fields, so the source of the copy doesn't
                // matter.
                event = (LogEvent) event.copy();
                event.readCursor(cursor);
                events.add(event);
            }
        } catch (Throwable ignored) {
            DebugLogger.logFailure();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        new StringBuilder()
                .append(StringDecryptor.decrypt(""))
                .append(events.size())
                .append(StringDecryptor.decrypt(""))
                .append(events);
        DebugLogger.logMessage();
        return events;
    }

    /**
     * Inserts each event into the table named by its event name, all in one transaction.
     * SQLiteDatabase.insert reports an SQL error by returning -1 rather than throwing, so a
     * rejected row does not stop the batch. Anything that does throw rolls back every row in the
     * list.
     */
    public final void insertEvents(@NonNull ArrayList<BaseEvent> arrayList) {
        SQLiteDatabase db = null;
        new StringBuilder()
                .append(StringDecryptor.decrypt(""))
                .append(arrayList.toString());
        DebugLogger.logMessage();
        try {
            db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues contentValues = null;
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                BaseEvent baseEvent = (BaseEvent) iterator.next();
                String eventName = baseEvent.getEventName();
                // One ContentValues instance is threaded through the loop; writeValues gets the
                // previous one back so it can reuse it.
                contentValues = baseEvent.writeValues(contentValues);
                db.insert(eventName, null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            EventDatabase.failedCount += arrayList.size();
            DebugLogger.logFailure();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Throwable throwable) {
                    DebugLogger.logFailure();
                }
            }
        }
    }

    /**
     * Settles the packs after an upload attempt and keeps per-key tallies. Both lists are modified
     * in place: packs that have gone past the retry limit move from failedEvents to successEvents.
     * All database work happens in one transaction, so a failure in any statement or in saveCounts
     * rolls back every update.
     */
    public final void processEvents(ArrayList<LogEvent> successEvents, ArrayList<LogEvent> failedEvents) {
        new StringBuilder()
                .append(StringDecryptor.decrypt(""))
                .append(successEvents)
                .append(StringDecryptor.decrypt(""))
                .append(failedEvents);
        DebugLogger.logMessage();
        SQLiteDatabase db = null;
        HashMap<String, Integer> successCount = new HashMap<>();
        HashMap<Integer, HashMap<String, Integer>> failedCountsMap = new HashMap<>();
        HashMap<String, Integer> discardCounts = new HashMap<>();
        HashMap<String, Integer> remainCounts = new HashMap<>();
        HashMap<String, Integer> finalCounts = new HashMap<>();
        if (successEvents.size() > 0) {
            for (int i = 0; i < successEvents.size(); i++) {
                // Only first-attempt successes (dataType 0) go through success-rate sampling;
                // later successes are tallied unsampled as remaining counts.
                if ((successEvents.get(i)).dataType == 0) {
                    countEvents(successEvents.get(i), successCount, true);
                } else {
                    countEvents(successEvents.get(i), remainCounts, false);
                }
            }
        }
        Iterator iterator = failedEvents.iterator();
        while (iterator.hasNext()) {
            LogEvent baseEvent = (LogEvent) iterator.next();
            // Failed first-attempt packs are bucketed by retryCount, so each bucket is saved under
            // its own label.
            if (baseEvent.dataType == 0) {
                HashMap<String, Integer> failedCounts = failedCountsMap.get(baseEvent.retryCount);
                if (failedCounts == null) {
                    failedCounts = new HashMap<>();
                    failedCountsMap.put(baseEvent.retryCount, failedCounts);
                }
                countEvents(baseEvent, failedCounts, false);
                continue;
            }
            // A failed pack with dataType 5 or more would exceed 5 once incremented, so it is
            // tallied as discarded and handled with the successes. Example: dataType 4 stays and
            // becomes 5, so the next failure discards it.
            if (baseEvent.dataType + 1 > 5L) {
                countEvents(baseEvent, discardCounts, false);
                successEvents.add(baseEvent);
                iterator.remove();
                continue;
            }
            countEvents(baseEvent, finalCounts, false);
        }
        try {
            db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (LogEvent event : successEvents) {
                db.execSQL(StringDecryptor.decrypt(""),
                        new String[]{
                        });
            }
                for (LogEvent event : failedEvents) {
                    long timestamp = event.id;
                    // Increments the in-memory pack before the SQL runs, so the object keeps the
                    // new value even if the transaction later rolls back.
                    int newDataType = ++event.dataType;
                    String sql=StringDecryptor.decrypt("")+newDataType+StringDecryptor.decrypt("")+
                            StringDecryptor.decrypt("")+
                            StringDecryptor.decrypt("")+timestamp;
                    db.execSQL(sql);
                }
            Set keySet = failedCountsMap.keySet();
                for (Object aKeySet : keySet) {
                    Integer key = (Integer) aKeySet;
                    // The retry count becomes the label string, for example 2 becomes "2".
                    saveCounts((HashMap) failedCountsMap.get(key), db, String.valueOf(key));
                }
            saveCounts(successCount, db, StringDecryptor.decrypt(""));
            saveCounts(remainCounts, db, StringDecryptor.decrypt(""));
            saveCounts(discardCounts, db, StringDecryptor.decrypt(""));
            saveCounts(finalCounts, db, StringDecryptor.decrypt(""));
            db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            DebugLogger.logFailure();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    DebugLogger.logFailure();
                }
            }
        }
    }

    /**
     * Posts one encrypted pack to a single URL built from the context and config params. It
     * returns true only for a status of exactly 200; any other status, including other 2xx codes,
     * counts as failure.
     */
    public final boolean sendEvent(Context context, LogEvent logEvent) {
        int status = ApiClient.post(new String[]{NetworkParamsBuilder.buildSuccRateUrl(context, config.getParams())},
                AppLog.toEncryptByte(logEvent.toJsonWithDate().toString()));
        if (status == 200) {
            return true;
        }
        return false;
    }

    /**
     * Turns every stored cache session except the current one into upload packs, all in one
     * transaction. It returns true only after committing; any Exception rolls back every pack
     * inserted so far and returns false.
     */
    public final boolean processSessions(JSONObject header) {
        CacheRecord cacheRecord = (CacheRecord) registry.get(StringDecryptor.decrypt(""));
        SessionRecord sessionRecord = (SessionRecord) registry.get(StringDecryptor.decrypt(""));
        DownloadRecord downloadResRecord = (DownloadRecord) registry.get(StringDecryptor.decrypt(""));
        TrackedRecord baseRecord = (TrackedRecord) registry.get(StringDecryptor.decrypt(""));
        PageRecord pageRecord = (PageRecord) registry.get(StringDecryptor.decrypt(""));
        CustomEvent customEvent = (CustomEvent) registry.get(StringDecryptor.decrypt(""));
        LogEvent logEvent = (LogEvent) registry.get(StringDecryptor.decrypt(""));
        JSONObject json = header;
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery(StringDecryptor.decrypt(""), null);
            long start = Long.MAX_VALUE;
            long end = Long.MIN_VALUE;

            while (cursor.moveToNext()) {
                cacheRecord.readCursor(cursor);
                // The live session is skipped because saveSession packs it instead.
                if (! TextUtils.equals(cacheRecord.sessionId,AppLogEngine.getSessionId())) {
                    // Reset on each row so an override made for an earlier session doesn't carry
                    // into the next one.
                    json = header;
                    // When a session's label or rank differs from the current config, the header
                    // is copied and those two fields are replaced, so the pack reports the values
                    // the session was recorded with and the caller's header stays unchanged.
                    if(! TextUtils.equals(cacheRecord.label,this.config.getLabel())||cacheRecord.rank !=this.config.getRank()){
                        JSONObject customJson=new JSONObject();
                        ConfigComparator.merge(customJson,json);
                        customJson.put(StringDecryptor.decrypt(""),cacheRecord.label);
                        customJson.put(StringDecryptor.decrypt(""),cacheRecord.rank);
                        json=customJson;
                    }
                    if(cacheRecord.id<start){
                        start=cacheRecord.id;
                    }
                    if(cacheRecord.id>end){
                        end=cacheRecord.id;
                    }
                    // Also fills sessionRecord when downloads were found, which the first pack
                    // below then carries.
                    JSONArray downloadJsonArray = queryDownloads(cacheRecord, sessionRecord, downloadResRecord, db);
                    BaseEvent[] records = {pageRecord, baseRecord, customEvent};
                    JSONArray[] batches = new JSONArray[3];
                    int nextIndex = fillBatches(records, 0, db, cacheRecord.sessionId, batches);
                    // With downloads, the first pack carries the session record and the download
                    // array; without them it carries the cache record itself, marked paused first.
                    if (downloadJsonArray.length() > 0) {
                        logEvent.populate(cacheRecord.id, json, null, sessionRecord, downloadJsonArray, batches[0], batches[1], batches[2]);
                    } else {
                        cacheRecord.paused = true;
                        logEvent.populate(cacheRecord.id, json, cacheRecord, null, null, batches[0], batches[1], batches[2]);
                    }
                    if (DebugLogger.enabled) {
                        new StringBuilder()
                                .append(StringDecryptor.decrypt(""))
                                .append(downloadJsonArray.length() <= 0)
                                .append(StringDecryptor.decrypt(""))
                                .append(cacheRecord.sessionId);
                        DebugLogger.logMessage();
                    }
                    contentValues = logEvent.writeValues(contentValues);

                    db.insert(StringDecryptor.decrypt(""), null, contentValues);
                    // Keeps packing from the index where the budget ran out, so a session with
                    // more rows becomes several packs of at most 200 rows each.
                    while (nextIndex < 3) {
                        nextIndex = fillBatches(records, nextIndex, db, cacheRecord.sessionId, batches);
                        if (batches[0] == null && batches[1] == null && batches[2] == null)
                            continue;
                        logEvent.populate(cacheRecord.id, json, null, null, null, batches[0], batches[1], batches[2]);
                        contentValues = logEvent.writeValues(contentValues);
                        db.insert(StringDecryptor.decrypt(""), null, contentValues);
                    }
                }
            }
            // The bounds are set only when at least one non-current session was processed, so the
            // closing statement is skipped when there were none.
            if (start != Long.MAX_VALUE && end != Long.MIN_VALUE) {
                db.execSQL(StringDecryptor.decrypt(""), new String[]{});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            DebugLogger.logFailure();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    DebugLogger.logFailure();
                }
            }
        }
    }

    /**
     * Packs the pending page, tracked and custom rows of one session, all in one transaction, and
     * returns whether it committed. The first pack is written if any batch has rows or the cache
     * record is pending; that pack carries the cache record only when it is pending. Further packs
     * follow while fillBatches reports rows left.
     */
    public final boolean saveSession(JSONObject header, CacheRecord cacheRecord, boolean cacheDataUpload) {
        TrackedRecord trackedRecord = (TrackedRecord) registry.get(StringDecryptor.decrypt(""));
        PageRecord pageRecord = (PageRecord) registry.get(StringDecryptor.decrypt(""));
        CustomEvent customEvent = (CustomEvent) registry.get(StringDecryptor.decrypt(""));
        LogEvent logEvent = (LogEvent) registry.get(StringDecryptor.decrypt(""));

        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            db.beginTransaction();
            BaseEvent[] records = {
                    pageRecord, trackedRecord, customEvent
            };
            JSONArray[] batches = new JSONArray[3];
            int nextIndex = fillBatches(records, 0, db, cacheRecord.sessionId, batches);
            if ((batches[0] != null && batches[0].length() > 0) || (batches[1] != null && batches[1].length() > 0) || (batches[2] != null && batches[2].length() > 0) || isPending(cacheRecord, cacheDataUpload)) {
                logEvent.populate(System.currentTimeMillis(), header, isPending(cacheRecord, cacheDataUpload) ? cacheRecord : null, null, null, batches[0], batches[1], batches[2]);
                contentValues = logEvent.writeValues(contentValues);
                db.insert(StringDecryptor.decrypt(""), null, contentValues);
                if (DebugLogger.enabled) {
                    if (isPending(cacheRecord, cacheDataUpload)) {
                        new StringBuilder()
                                .append(StringDecryptor.decrypt(""))
                                .append(cacheRecord.sessionId)
                                .append(StringDecryptor.decrypt(""))
                                .append(cacheDataUpload);
                        DebugLogger.logMessage();
                    }
                }
                // Marks the caller's record whenever a first pack was written, so isPending is
                // false on later calls and the record is attached at most once. The flag is set
                // before commit and stays true even if the transaction later rolls back.
                cacheRecord.cancelled = true;
            }
            while (nextIndex < 3) {
                nextIndex = fillBatches(records, nextIndex, db, cacheRecord.sessionId, batches);
                if ((batches[0] != null && batches[0].length() > 0) || (batches[1] != null && batches[1].length() > 0) || (batches[2] != null && batches[2].length() > 0)) {
                    // Unlike processSessions, these packs are stamped with the current time rather
                    // than the cache record's id.
                    logEvent.populate(System.currentTimeMillis(), header, null, null, null, batches[0], batches[1], batches[2]);
                    contentValues = logEvent.writeValues(contentValues);
                    db.insert(StringDecryptor.decrypt(""), null, contentValues);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            DebugLogger.logFailure();
            return false;
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    DebugLogger.logFailure();
                }
            }
        }
    }

    /**
     * 事件数据库辅助类，负责创建和管理数据库表
     */
    public static final class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Version 29; any other version stored on disk triggers onUpgrade or onDowngrade when the
         * database is opened.
         */
        DatabaseHelper(@Nullable Context context, @Nullable String name) {
            super(context, name, null, 29);
        }

        /**
         * Creates the schema from the registry, one statement per type that supplies one; a null
         * from createTableSql means the type gets no table. Failures are logged and the
         * transaction is left uncommitted.
         */
        @Override
        public final void onCreate(SQLiteDatabase db) {
            try {
                db.beginTransaction();

                Iterator<BaseEvent> iterator = EventDatabase.registry.values().iterator();
                while (iterator.hasNext()) {
                    BaseEvent record = iterator.next();
                    String tableSql = record.createTableSql();
                    if (tableSql != null) {
                        db.execSQL(tableSql);
                    }
                }

                db.setTransactionSuccessful();
            } catch (Throwable th) {
                DebugLogger.logFailure();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    DebugLogger.logFailure();
                }
            }
        }

        /**
         * Runs the same statement for every registered name, whatever the old and new versions
         * are, and then rebuilds the schema through onCreate. onCreate runs even when this
         * transaction failed.
         */
        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            new StringBuilder()
                    .append(StringDecryptor.decrypt(""))
                    .append(oldVersion)
                    .append(StringDecryptor.decrypt(""))
                    .append(newVersion);
            DebugLogger.logPause();
            try {
                db.beginTransaction();
                Iterator<BaseEvent> iterator = registry.values().iterator();
                while (iterator.hasNext()) {
                    db.execSQL(StringDecryptor.decrypt("") + iterator.next().getEventName());
                }

                db.setTransactionSuccessful();
            } catch (Throwable th) {
                DebugLogger.logStop();
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    DebugLogger.logFailure();
                }
            }
            onCreate(db);
        }

        /**
         * SQLiteOpenHelper's default onDowngrade throws, so routing to onUpgrade lets an older
         * schema version open with the same reset path.
         */
        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onUpgrade(db, oldVersion, newVersion);
        }
    }
}
