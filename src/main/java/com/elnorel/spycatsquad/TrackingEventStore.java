package com.elnorel.spycatsquad;

import java.util.List;

public interface TrackingEventStore {
    List<TrackingEvent> loadAll();

    void insert(TrackingEvent event);

    void markRetrying(TrackingEvent event);

    void markFinished(TrackingEvent event);
}
