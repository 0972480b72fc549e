package com.elnorel.spycatsquad;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ids of the ad downloads asked for whose start is not confirmed yet.
 */
public final class PendingDownloads {
    private static final PendingDownloads INSTANCE = new PendingDownloads();
    public final Set<Integer> ids = ConcurrentHashMap.newKeySet();

    public static PendingDownloads getInstance() {
        return INSTANCE;
    }
}
