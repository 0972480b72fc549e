package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/** Static access to the SDK database ({@link SdkDatabase}) for the stores. */
public final class SqliteHelper {
    private static SdkDatabase.Dao dao(Context context) {
        return SdkDatabase.getInstance(context != null ? context : Services.getAppContext()).getDao();
    }

    public static long insert(Context context, String table, ContentValues values) {
        return dao(context).insert(table, values);
    }

    public static int update(Context context, String table, ContentValues values, String where, String[] args) {
        return dao(context).update(table, values, where, args);
    }

    public static int delete(Context context, String table, String where, String[] args) {
        return dao(context).delete(table, where, args);
    }

    public static Cursor query(Context context, String table, String[] columns, String selection, String[] args) {
        return dao(context).query(table, columns, selection, args, null);
    }

    public static void execSql(Context context, String sql) {
        dao(context).execSql(sql);
    }
}
