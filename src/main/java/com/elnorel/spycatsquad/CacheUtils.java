package com.elnorel.spycatsquad;

/**
 * Drops the template file list held in memory, so no page is served from the template folder.
 */
public final class CacheUtils {

    public static void clear() {
        CacheManager.getInstance().ready = false;
        CacheManager.config = null;
    }
}
