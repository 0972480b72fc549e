package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's own SQLite database (event queues, tracking URLs, template records) and its access object. */
public final class SdkDatabase {
    private static volatile SdkDatabase instance;
    private final Dao dao;

    private SdkDatabase(Context context) {
        dao = new Dao(new OpenHelper(context.getApplicationContext()));
    }

    public static SdkDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkDatabase.class) {
                if (instance == null) {
                    instance = new SdkDatabase(context);
                }
            }
        }
        return instance;
    }

    public Dao getDao() {
        return dao;
    }

    static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, "ad_sdk.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String[] tables = {EventStore.createTableSql(), SqliteEventStore.getCreateTableSql(),
                    SettingsStore2.getContext(), SqliteTrackingEventStore.createTableSql()};
            for (String sql : tables) {
                try {
                    db.execSQL(sql);
                } catch (Throwable t) {
                    // the create statements are hidden strings: a table that cannot be made stays missing
                    Logger6.error("create table failed", t);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** Table operations; every failure (missing table, bad SQL) is logged and answered with an empty result. */
    public static final class Dao {
        private final OpenHelper helper;

        Dao(OpenHelper helper) {
            this.helper = helper;
        }

        private SQLiteDatabase db() {
            return helper.getWritableDatabase();
        }

        public long insert(String table, ContentValues values) {
            try {
                return db().insertOrThrow(table, null, values);
            } catch (Throwable t) {
                Logger6.error("insert failed", table, t);
                return -1;
            }
        }

        public int update(String table, ContentValues values, String where, String[] args) {
            try {
                return db().update(table, values, where, args);
            } catch (Throwable t) {
                Logger6.error("update failed", table, t);
                return 0;
            }
        }

        public int delete(String table, String where, String[] args) {
            try {
                return db().delete(table, where, args);
            } catch (Throwable t) {
                Logger6.error("delete failed", table, t);
                return 0;
            }
        }

        public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy) {
            try {
                return db().query(table, columns, selection, args, null, null, orderBy);
            } catch (Throwable t) {
                Logger6.error("query failed", table, t);
                return null;
            }
        }

        public void execSql(String sql) {
            try {
                db().execSQL(sql);
            } catch (Throwable t) {
                Logger6.error("exec failed", sql, t);
            }
        }

        /** Sets the statement cache size. */
        public void setParam(String count) {
            try {
                db().setMaxSqlCacheSize(Integer.parseInt(count));
            } catch (Throwable t) {
                Logger6.error("setParam failed", count, t);
            }
        }

        /** Begins a transaction. */
        public void start() {
            db().beginTransaction();
        }

        /** Commits the open transaction. */
        public void stop() {
            SQLiteDatabase db = db();
            if (db.inTransaction()) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }

        /** Rolls the open transaction back. */
        public void clear() {
            SQLiteDatabase db = db();
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }
}
