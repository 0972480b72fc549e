package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The video cache's entries (length and validator of each cached file), kept in memory and in SQLite, per group. */
public final class CacheStore {
    private static volatile CacheStore instance;
    public final Map<Integer, Map<String, CacheEntry>> entries = new HashMap<>();
    public final Executor executor = Executors.newSingleThreadExecutor();
    private final SQLiteOpenHelper db;

    private CacheStore(Context context) {
        entries.put(0, new ConcurrentHashMap<String, CacheEntry>());
        entries.put(1, new ConcurrentHashMap<String, CacheEntry>());
        db = new SQLiteOpenHelper(context.getApplicationContext(), "video_cache.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE entries (key TEXT, grp INTEGER, validator TEXT, length INTEGER, info TEXT, PRIMARY KEY (key, grp))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        };
    }

    public static CacheStore getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore(context);
                }
            }
        }
        return instance;
    }

    /** The entry of a cache file, from memory or else from the database; null when unknown. */
    public CacheEntry get(String key, int group) {
        Map<String, CacheEntry> map = entries.get(group);
        CacheEntry entry = map == null ? null : map.get(key);
        if (entry != null) {
            return entry;
        }
        Cursor c = db.getReadableDatabase().query("entries", new String[]{"validator", "length", "info"},
                "key = ? AND grp = ?", new String[]{key, String.valueOf(group)}, null, null, null);
        try {
            if (c.moveToFirst()) {
                entry = new CacheEntry(key, c.getString(0), c.getInt(1), group, c.getString(2));
                if (map != null) {
                    map.put(key, entry);
                }
            }
        } finally {
            c.close();
        }
        return entry;
    }

    /** Forgets every entry of a group (its files are being deleted). */
    public void clearByLevel(final int group) {
        Map<String, CacheEntry> map = entries.get(group);
        if (map != null) {
            map.clear();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                db.getWritableDatabase().delete("entries", "grp = ?", new String[]{String.valueOf(group)});
            }
        });
    }

    /** Writes one entry to the database. */
    public static final class Task implements Runnable {
        private final CacheStore store;
        private final CacheEntry entry;

        public Task(CacheStore store, CacheEntry entry) {
            this.store = store;
            this.entry = entry;
        }

        @Override
        public void run() {
            ContentValues v = new ContentValues();
            v.put("key", entry.key);
            v.put("grp", entry.group);
            v.put("validator", entry.validator);
            v.put("length", entry.length);
            v.put("info", entry.info);
            store.db.getWritableDatabase().insertWithOnConflict("entries", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
