package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public interface ContentProviderContract {
    int delete(Uri uri, String where, String[] selectionArgs);
    String getName();
    String getType(Uri uri);
    Uri insert(Uri uri, ContentValues values);
    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);
    int update(Uri uri, ContentValues values, String where, String[] selectionArgs);
    void setContext(Context context);
}
