package com.elnorel.spycatsquad;

/** Answers the provider's status questions ({@link StatusProvider}) from this (the main) process. */
public final class StatusChecker {
    private static final StatusChecker INSTANCE = new StatusChecker();

    public static StatusChecker getInstance() {
        return INSTANCE;
    }

    /** True when an ad for this slot was saved less than 3 h ago (the cached-ad store MediaFileCache keeps) and is not held back. */
    public boolean checkPlacement(String slotId) {
        PrefsStore2 cache = new PrefsStore2(Services.getAppContext(), StringDecryptor.decrypt(""));
        return slotId != null && System.currentTimeMillis() - cache.loadLong(slotId) < 10800000L
                && !cache.getFlag(slotId) && cache.loadString(slotId) != null;
    }

    /** True when the SDK runs across processes (stored values go through the provider). */
    public boolean checkService() {
        return AppStateChecker.isProviderEnabled();
    }

    /** The current network type's name. */
    public String currentType() {
        return NetworkUtils2.getNetworkName(Services.getAppContext());
    }
}
