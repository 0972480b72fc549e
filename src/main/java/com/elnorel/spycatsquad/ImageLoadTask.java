package com.elnorel.spycatsquad;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageLoadTask implements Runnable {
    final ImageLoader2 loader;
    final String url;
    final ImageLoader2.ImageCallback callback;
    final int width;
    final int height;
    final ImageView.ScaleType scaleType;

    public ImageLoadTask(
            ImageLoader2 loader,
            String url,
            ImageLoader2.ImageCallback callback,
            int width,
            int height,
            ImageView.ScaleType scaleType
    ) {
        this.loader = loader;
        this.url = url;
        this.callback = callback;
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
    }

    @Override
    public final void run() {
        String key = ResourceCache.getInstance().hashKey(url);
        ResourceCache.CacheEntry entry = ResourceCache.getInstance().readEntry(key);
        if (entry != null && entry.data != null) {
            ImageLoader2.LoadResult result = new ImageLoader2.LoadResult(entry.data, callback, key, url);
            loader.mainHandler.post(new CachedImageTask(loader, callback, url, entry, result));
            return;
        }
        ImageLoader2.PendingRequest pending = loader.pendingRequests.get(key);
        if (pending != null) {
            pending.addCallback(callback);
            return;
        }
        ImageRequest request = new ImageRequest(url, new ImageRequestListener(loader, key, url), width, height, scaleType, Bitmap.Config.RGB_565);
        ImageLoader2.PendingRequest newPending = new ImageLoader2.PendingRequest(request, callback);
        loader.requestQueue.add(request);
        loader.pendingRequests.put(key, newPending);
    }
}
