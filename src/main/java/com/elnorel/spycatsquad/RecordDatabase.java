/*
 * Keeps StringBundle records in a SQLite table through SqliteHelper, with an in-memory LruCache in
 * front and a set of the keys seen so far. The body field serves as the record key. findByKey
 * tries the cache first and otherwise reads one matching row. save first queries for an existing
 * row, then updates it or inserts a new one. loadAll reads every row. All three put the records
 * they produce into the cache under body and add body to the key set. getInstance provides one
 * shared instance.
 */
package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecordDatabase {
    /**
     * The capacity of 524288 is measured in the units returned by sizeOf, which are string bytes
     * here.
     */
    private LruCache<String, StringBundle> memoryCache;
    /**
     * A synchronized set of every body value that this class has cached. Values are added but
     * never removed here.
     */
    Set<String> keys;
    private static volatile RecordDatabase instance;
    private RecordDatabase() {
        this.memoryCache = new LruCache<String, StringBundle>(524288) {
            // Weighs an entry as the sum of the default-charset byte lengths of its six string
            // fields, skipping empty ones and ignoring encoding errors. For example, a 10-byte
            // body and a 20-byte url with the other fields empty weigh 30.
            private int computeSize(String key, StringBundle value) {
                if (value == null) {
                    return super.sizeOf(key, value);
                }
                int len = 0;
                if (!TextUtils.isEmpty(value.body)) {
                    try {
                        len = 0 + value.body.getBytes().length;
                    } catch (Throwable th) { }
                }
                if (!TextUtils.isEmpty(value.url)) {
                    try {
                        len += value.url.getBytes().length;
                    } catch (Throwable th) { }
                }
                if (!TextUtils.isEmpty(value.id)) {
                    try {
                        len += value.id.getBytes().length;
                    } catch (Throwable th) { }
                }
                if (!TextUtils.isEmpty(value.iconUrl)) {
                    try {
                        len += value.iconUrl.getBytes().length;
                    } catch (Throwable th) { }
                }
                if (!TextUtils.isEmpty(value.versionName)) {
                    try {
                        len += value.versionName.getBytes().length;
                    } catch (Throwable th) { }
                }
                if (!TextUtils.isEmpty(value.packageName)) {
                    try {
                        len += value.packageName.getBytes().length;
                    } catch (Throwable th) { }
                }
                // If every field is empty, or the value is null, the size falls back to LruCache's
                // default sizeOf, which counts the entry as 1.
                if (len > 0) {
                    return len;
                }
                return super.sizeOf(key, value);
            }

            @Override // android.util.LruCache
            protected final int sizeOf(String key, StringBundle value) {
                return computeSize(key, value);
            }
        };
        this.keys = Collections.synchronizedSet(new HashSet());
    }
    /**
     * Double-checked locking. The volatile field makes sure a thread that skips the lock still
     * sees a fully constructed instance.
     */
    public static RecordDatabase getInstance() {
        if (instance == null) {
            synchronized (RecordDatabase.class) {
                if (instance == null) {
                    instance = new RecordDatabase();
                }
            }
        }
        return instance;
    }
    static SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        return Services.getAppContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }
    public static String buildKey() {
        return StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("")+StringDecryptor.decrypt("");
    }
    final StringBundle findByKey(String key) {
        StringBundle state = null;
        if (!TextUtils.isEmpty(key)) {
            // A cache hit returns without touching the database.
            StringBundle cachedState = this.memoryCache.get(String.valueOf(key));
            if (cachedState != null) {
                return cachedState;
            }
            // The key is the single selection argument. Only the first matching row is read.
            Cursor cursor = SqliteHelper.query(Services.getAppContext(), StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), new String[]{key});
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        String adId = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        String key2 = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        String url = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        String iconUrl = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        String packageName = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        String versionName = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                        StringBundle state2 = new StringBundle();
                        state2.id = adId;
                        state2.body = key2;
                        state2.url = url;
                        state2.iconUrl = iconUrl;
                        state2.packageName = packageName;
                        state2.versionName = versionName;
                        // The row is cached under the body value stored in the row, which is read
                        // from the cursor.
                        this.memoryCache.put(key2, state2);
                        this.keys.add(key2);
                        state = state2;
                    }
                    // The cursor is closed on both paths. On an exception it is closed and the
                    // exception is rethrown to the caller.
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
            }
        }
        // Returns null for an empty key, a null cursor or no matching row.
        return state;
    }
    final void save(StringBundle bundle) {
        // body is the row key, so a bundle without one is neither written nor cached.
        if (TextUtils.isEmpty(bundle.body)) {
            return;
        }
        boolean exists = false;
        Cursor cursor = SqliteHelper.query(Services.getAppContext(), StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), new String[]{bundle.body});
        // Any matching row turns the write into an update by body. Otherwise a new row is
        // inserted.
        if (cursor != null && cursor.getCount() > 0) {
            exists = true;
        }
        if (cursor != null) {
            try {
                // Errors while closing the cursor are ignored, so the write still goes ahead.
                cursor.close();
            } catch (Throwable th) { }
        }
        ContentValues cv = new ContentValues();
        cv.put(StringDecryptor.decrypt(""), bundle.id);
        cv.put(StringDecryptor.decrypt(""), bundle.body);
        cv.put(StringDecryptor.decrypt(""), bundle.url);
        cv.put(StringDecryptor.decrypt(""), bundle.iconUrl);
        cv.put(StringDecryptor.decrypt(""), bundle.packageName);
        cv.put(StringDecryptor.decrypt(""), bundle.versionName);
        if (exists) {
            SqliteHelper.update(Services.getAppContext(), StringDecryptor.decrypt(""), cv, StringDecryptor.decrypt(""), new String[]{bundle.body});
        } else {
            SqliteHelper.insert(Services.getAppContext(), StringDecryptor.decrypt(""), cv);
        }
        // The cache and key set are updated after the write call, whatever SqliteHelper did.
        this.memoryCache.put(bundle.body,bundle);
        this.keys.add(bundle.body);
    }
    final List<StringBundle> loadAll() {
        List<StringBundle> resultList = new ArrayList();
        // No selection is given, so every row is read in cursor order. The finally block closes
        // the cursor even when reading throws.
        Cursor cursor = SqliteHelper.query(Services.getAppContext(), StringDecryptor.decrypt(""), null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String adId = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    String key = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    String url = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    String iconUrl = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    String packageName = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    String versionName = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    StringBundle state = new StringBundle();
                    state.id = adId;
                    state.body = key;
                    state.url = url;
                    state.iconUrl = iconUrl;
                    state.packageName = packageName;
                    state.versionName = versionName;
                    resultList.add(state);
                    // Caches the bundle that was just appended, under its body value.
                    this.memoryCache.put(key,resultList.get(resultList.size()-1));
                    this.keys.add(key);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return resultList;
    }
}
