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

    public synchronized SQLiteStatement getInsertStatement() {
        if (insert == null) {
            StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO ").append(table).append(" (");
            SqlTextBuilder.appendQuotedList(sql, columns).append(") VALUES (");
            insert = db.compileStatement(SqlTextBuilder.appendPlaceholders(sql, columns.length).append(')').toString());
        }
        return insert;
    }

    public synchronized SQLiteStatement getUpdateStatement() {
        if (update == null) {
            StringBuilder sql = SqlTextBuilder.appendQuotedListWithComma(new StringBuilder("UPDATE ").append(table).append(" SET "), columns);
            update = db.compileStatement(sql.append(" WHERE ").append(keys[0]).append("=?").toString());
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
