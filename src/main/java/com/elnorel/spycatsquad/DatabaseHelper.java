/*
 * SQLite open helper at schema version 3 whose database name and every SQL statement come from
 * StringDecryptor. onUpgrade chooses its steps from the old version alone: from version 1 it runs
 * two statements, from version 2 one, and from any other version it runs one statement and then
 * rebuilds through onCreate.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, StringDecryptor.decrypt(""), null, 3);
    }
    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecryptor.decrypt(""));
    }
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1) {
            db.execSQL(StringDecryptor.decrypt(""));
            db.execSQL(StringDecryptor.decrypt(""));
        } else if (oldVersion == 2) {
            db.execSQL(StringDecryptor.decrypt(""));
        } else {
            db.execSQL(StringDecryptor.decrypt(""));
            onCreate(db);
        }
    }
}
