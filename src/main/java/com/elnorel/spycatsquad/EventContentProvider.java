package com.elnorel.spycatsquad;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The SDK's content provider (authority com.elnorel.spycatsquad.sdk.provider, base URI {@link ApiConfig#baseUrl}): other processes
 * reach the main process through it. The first path segment names the delegate that takes the call:
 * {@link AppContext} (event queues, tracking), {@link DataProvider} (database), {@link StatusProvider} (status).
 */
public final class EventContentProvider extends ContentProvider {
    private final ContentProviderContract[] delegates = {new AppContext(), new DataProvider(), new StatusProvider()};

    @Override
    public boolean onCreate() {
        Services.initContext(getContext());
        for (ContentProviderContract delegate : delegates) {
            delegate.setContext(getContext());
        }
        return true;
    }

    private ContentProviderContract delegateFor(Uri uri) {
        String path = uri == null ? null : uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String[] segments = path.split(StringDecryptor.decrypt(""));
        String name = segments.length > 1 ? segments[1] : null;
        for (ContentProviderContract delegate : delegates) {
            if (TextUtils.equals(delegate.getName(), name)) {
                return delegate;
            }
        }
        Logger6.warn("no provider delegate for", uri);
        return null;
    }

    @Override
    public String getType(Uri uri) {
        ContentProviderContract delegate = delegateFor(uri);
        try {
            return delegate == null ? null : delegate.getType(uri);
        } catch (Throwable t) {
            Logger6.error("provider getType failed", uri, t);
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentProviderContract delegate = delegateFor(uri);
        return delegate == null ? null : delegate.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentProviderContract delegate = delegateFor(uri);
        return delegate == null ? null : delegate.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ContentProviderContract delegate = delegateFor(uri);
        return delegate == null ? 0 : delegate.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentProviderContract delegate = delegateFor(uri);
        return delegate == null ? 0 : delegate.update(uri, values, selection, selectionArgs);
    }
}
