package com.elnorel.spycatsquad;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Prepared insert, update and delete statements of one table, compiled on first use. Values are bound
 * as parameters: insert binds every column, update every column then the key, delete the key.
 */
public class StatementCache {
    private final SQLiteDatabase db;
    private final String table;
    private final String[] columns;
    private final String[] keys;
    private SQLiteStatement insert;
    private SQLiteStatement update;
    private SQLiteStatement delete;

    public StatementCache(SQLiteDatabase db, String table, String[] columns, String[] keys) {
        this.db = db;
        this.table = table;
        this.columns = columns;
        this.keys = keys;
    }

    private static String placeholders(String[] names, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(names[i]).append("=?");
        }
        return sb.toString();
    }

    public synchronized SQLiteStatement getInsertStatement() {
        if (insert == null) {
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < columns.length; i++) {
                values.append(i == 0 ? "?" : ",?");
            }
            insert = db.compileStatement("INSERT OR REPLACE INTO " + table + " (" + String.join(",", columns) + ") VALUES (" + values + ")");
        }
        return insert;
    }

    public synchronized SQLiteStatement getUpdateStatement() {
        if (update == null) {
            update = db.compileStatement("UPDATE " + table + " SET " + placeholders(columns, ",") + " WHERE " + keys[0] + "=?");
        }
        return update;
    }

    public synchronized SQLiteStatement getDeleteStatement() {
        if (delete == null) {
            delete = db.compileStatement("DELETE FROM " + table + " WHERE " + keys[0] + "=?");
        }
        return delete;
    }
}
