package com.elnorel.spycatsquad;

/** Empties a video disk cache (run on the shared pool). */
public final class DiskCache$4 implements Runnable {
    private final DiskCache cache;

    public DiskCache$4(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.clear();
    }
}
