package com.elnorel.spycatsquad;

import java.util.List;

public interface TrackingClient {
    void trackEvent(String advertisementId);

    void store(String type, List<String> urls, boolean confirmed);
}
