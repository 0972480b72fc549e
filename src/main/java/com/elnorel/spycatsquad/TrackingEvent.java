package com.elnorel.spycatsquad;

/** A third-party tracking URL waiting to be fired: row id, URL, done flag and tries so far. */
public final class TrackingEvent {
    public final String id;
    public final String name;
    public boolean completed;
    public int retryCount;

    public TrackingEvent(String id, String name, boolean completed, int retryCount) {
        this.id = id;
        this.name = name;
        this.completed = completed;
        this.retryCount = retryCount;
    }
}
