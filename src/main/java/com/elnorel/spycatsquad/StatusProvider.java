package com.elnorel.spycatsquad;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class StatusProvider implements ContentProviderContract {
    private Context context;

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        StringDecryptor.decrypt("");
        Logger6.info(StringDecryptor.decrypt("") + uri);
        String[] segments = uri.getPath().split(StringDecryptor.decrypt(""));
        String action = segments[2];
        
        if (StringDecryptor.decrypt("").equals(action)) {
            String id = uri.getQueryParameter(StringDecryptor.decrypt(""));
            return StatusChecker.getInstance().checkPlacement(id) ? 
                   StringDecryptor.decrypt("") :
                   StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(action)) {
            return StatusChecker.getInstance().checkService() ? 
                   StringDecryptor.decrypt("") : 
                   StringDecryptor.decrypt("");
        } else if (StringDecryptor.decrypt("").equals(action)) {
            return StatusChecker.getInstance().currentType();
        }
        return null;
    }

    @Override
    public final String getName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public final void setContext(Context context) {
        this.context = context;
    }

    public static boolean isPlacementReady(String placementId) {
        Uri uri;
        String type;
        if (Services.getAppContext() == null) {
            return false;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver == null) {
                return false;
            }
            uri = Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + placementId);
            type = resolver.getType(uri);
            return StringDecryptor.decrypt("").equals(type);
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isServiceEnabled() {
        if (Services.getAppContext() == null) {
            return false;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver == null) {
                return false;
            }
            String type = resolver.getType(Uri.parse(getBaseUri() + StringDecryptor.decrypt("")));
            return StringDecryptor.decrypt("").equals(type);
        } catch (Throwable th) {
            return false;
        }
    }

    public static String getCurrentType() {
        if (Services.getAppContext() == null) {
            return null;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                return resolver.getType(Uri.parse(getBaseUri() + StringDecryptor.decrypt("")));
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    private static ContentResolver getResolver() {
        try {
            if (Services.getAppContext() != null) {
                return Services.getAppContext().getContentResolver();
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    private static String getBaseUri() {
        return ApiConfig.baseUrl + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }
}
