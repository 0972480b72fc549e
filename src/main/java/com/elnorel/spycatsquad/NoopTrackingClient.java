package com.elnorel.spycatsquad;

import java.util.List;

/** Tracking client for when tracking URLs are not fired from this process. */
public final class NoopTrackingClient implements TrackingClient {
    @Override
    public void trackEvent(String advertisementId) {
    }

    @Override
    public void store(String type, List<String> urls, boolean confirmed) {
    }
}
