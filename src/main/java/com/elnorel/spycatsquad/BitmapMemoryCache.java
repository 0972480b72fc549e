package com.elnorel.spycatsquad;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

public class BitmapMemoryCache implements ImageLoader.ImageCache {

    protected LruCache<String, Bitmap> cache;

    public BitmapMemoryCache() {

        // Max available VM memory in bytes, truncated to an int as LruCache
        // takes an int in its constructor.
        final int maxMemory = Long.valueOf(Runtime.getRuntime().maxMemory()).intValue();

        // Use 1/16th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 16;

        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected final int sizeOf(String key, Bitmap bitmap) {
                // The cache size is measured in bytes rather than
                // number of items.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public String getCacheKey(String url) {
        return null;
    }

    @Override
    public Bitmap get(String key) {
        try {
            return cache.get(key);
        } catch (Throwable th) {
            Logger5.logError(StringDecryptor.decrypt(""));
            return null;
        }
    }

    @Override
    public void put(String url, Bitmap bitmap) {
        if (TextUtils.isEmpty(url) || bitmap == null) {
            return;
        }
        try {
            cache.put(url, bitmap);
        } catch (Throwable th) {
            Logger5.logError(StringDecryptor.decrypt(""));
        }
    }
}
