package com.elnorel.spycatsquad;

/**
 * Touch-point records that the click info ({@link CacheStats}) carries, keyed by pointer.
 */
public final class KeyStats {

    public static final class Item {
        public int key;
        public double value;
        public double errorCode;
        public long count;
    }
}
