package com.elnorel.spycatsquad;

/**
 * Hands an ad (and its listener and download controller) to the activity that shows it when
 * the SDK runs in one process (otherwise the ad travels as JSON in the Intent).
 */
public final class PendingAdHolder {
    private static final PendingAdHolder INSTANCE = new PendingAdHolder();

    public AdRecord adData;
    public RewardVideoAd.RewardVideoAdListener listener;
    public EventHost eventHost;

    public static PendingAdHolder getInstance() {
        return INSTANCE;
    }

    public void reset() {
        adData = null;
        listener = null;
        eventHost = null;
    }
}
