package com.elnorel.spycatsquad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public final class DataProvider implements ContentProviderContract {
    private static final Object lock = new Object();
    private Context context;

    private Context getContext() {
        return this.context == null ? Services.getAppContext() : this.context;
    }

    private static boolean isInvalidUri(Uri uri) {
        boolean result = uri == null || TextUtils.isEmpty(uri.getPath());
        if (result) {
            StringDecryptor.decrypt("");
            Logger6.log(StringDecryptor.decrypt(""));
        }

        return result;
    }

    @Override
    public final int update(Uri uri,
                            ContentValues values,
                            String selection,
                            String[] selectionArgs) {
        StringDecryptor.decrypt("");
        Logger6.log(StringDecryptor.decrypt("") + uri);
        synchronized (lock) {
            if (isInvalidUri(uri)) {
                return 0;
            } else {
                String[] array = uri.getPath().split(StringDecryptor.decrypt(""));
                if (array != null && array.length >= 4) {
                    String action = array[2];
                    String cmd = array[3];
                    return StringDecryptor.decrypt("").equals(action) ? SdkDatabase.getInstance(this.getContext()).getDao().update(cmd, values, selection, selectionArgs) : 0;
                } else {
                    return 0;
                }
            }
        }
    }

    @Override
    public final int delete(Uri uri,
                            String selection,
                            String[] selectionArgs) {
        StringDecryptor.decrypt("");
        Logger6.log(StringDecryptor.decrypt("") + uri);
        synchronized (lock) {
            if (isInvalidUri(uri)) {
                return 0;
            } else {
                String[] array = uri.getPath().split(StringDecryptor.decrypt(""));
                if (array != null && array.length >= 4) {
                    String action = array[2];
                    String cmd = array[3];
                    return StringDecryptor.decrypt("").equals(action) ? SdkDatabase.getInstance(this.getContext()).getDao().delete(cmd, selection, selectionArgs) : 0;
                } else {
                    return 0;
                }
            }
        }
    }

    @Override
    public final Cursor query(Uri uri,
                              String[] projection,
                              String selection,
                              String[] selectionArgs,
                              String cmd) {
        StringDecryptor.decrypt("");
        Logger6.log(StringDecryptor.decrypt("") + uri);
        synchronized (lock) {
            if (isInvalidUri(uri)) {
                return null;
            } else {
                String[] array = uri.getPath().split(StringDecryptor.decrypt(""));
                if (array != null && array.length >= 4) {
                    String action = array[2];
                    String cmd2 = array[3];
                    return StringDecryptor.decrypt("").equals(action) ? SdkDatabase.getInstance(this.getContext()).getDao().query(cmd2, projection, selection, selectionArgs, cmd) : null;
                } else {
                    return null;
                }
            }
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        StringDecryptor.decrypt("");
        Logger6.log(StringDecryptor.decrypt("") + uri);
        synchronized (lock) {
            if (isInvalidUri(uri)) {
                return null;
            } else {
                String[] array = uri.getPath().split(StringDecryptor.decrypt(""));
                if (array != null && array.length >= 4) {
                    String action = array[2];
                    String cmd = array[3];
                    if (StringDecryptor.decrypt("").equals(action)) {
                        SdkDatabase.getInstance(this.getContext()).getDao().insert(cmd, values);
                    }

                    return null;
                } else {
                    return null;
                }
            }
        }
    }

    @Override
    public final String getName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public final String getType(Uri uri) {
        StringDecryptor.decrypt("");
        Logger6.log(StringDecryptor.decrypt("") + uri);
        synchronized (lock) {
            if (isInvalidUri(uri)) {
                return null;
            } else {
                String[] array = uri.getPath().split(StringDecryptor.decrypt(""));
                if (array != null && array.length >= 5) {
                    String action = array[2];
                    String state = array[4];
                    if (StringDecryptor.decrypt("").equals(action)) {
                        if (StringDecryptor.decrypt("").equals(state)) {
                            String count = uri.getQueryParameter(StringDecryptor.decrypt(""));
                            SdkDatabase.getInstance(this.getContext()).getDao().setParam(count);
                        } else if (StringDecryptor.decrypt("").equals(state)) {
                            SdkDatabase.getInstance(this.getContext()).getDao().clear();
                        } else if (StringDecryptor.decrypt("").equals(state)) {
                            SdkDatabase.getInstance(this.getContext()).getDao().start();
                        } else if (StringDecryptor.decrypt("").equals(state)) {
                            SdkDatabase.getInstance(this.getContext()).getDao().stop();
                        }
                    }

                    return null;
                } else {
                    return null;
                }
            }
        }
    }

    @Override
    public final void setContext(Context param) {
        this.context = param;
    }
}
