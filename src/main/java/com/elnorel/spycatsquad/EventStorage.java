package com.elnorel.spycatsquad;

import java.util.ArrayList;
import java.util.List;

/**
 * Stats events kept between runs, which {@link StatsEventReporter#onStart()} moves into memory. Nothing in the files
 * writes one, so it holds none.
 */
public final class EventStorage {
    private static final EventStorage instance = new EventStorage();

    public static EventStorage getInstance() {
        return instance;
    }

    public List<StatsEventReporter.PendingEvent> loadAll() {
        return new ArrayList<>();
    }

    public void clear() {
    }
}
