package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Remembers the paths of uploaded reports whose files could not be deleted, so they are not sent again.
 */
public final class DatabaseManager extends SQLiteOpenHelper {
    private static volatile DatabaseManager instance;

    private DatabaseManager(Context context) {
        super(context, "crash_uploaded.db", null, 1);
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(AppConfig.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE uploaded (path TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isRecorded(String path) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM uploaded WHERE path = ?", new String[]{path});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void insert(ActionRecord record) {
        ContentValues values = new ContentValues();
        values.put("path", record.path);
        values.put("time", record.time);
        getWritableDatabase().insertWithOnConflict("uploaded", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
