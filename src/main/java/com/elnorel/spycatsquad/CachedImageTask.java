package com.elnorel.spycatsquad;

final class CachedImageTask implements Runnable {
    final ImageLoader2 loader;
    final ImageLoader2.ImageCallback callback;
    final String url;
    final ResourceCache.CacheEntry entry;
    final ImageLoader2.LoadResult result;

    CachedImageTask(ImageLoader2 loader, ImageLoader2.ImageCallback callback, String url, ResourceCache.CacheEntry entry, ImageLoader2.LoadResult result) {
        this.loader = loader;
        this.callback = callback;
        this.url = url;
        this.entry = entry;
        this.result = result;
    }

    @Override
    public final void run() {
    }
}
