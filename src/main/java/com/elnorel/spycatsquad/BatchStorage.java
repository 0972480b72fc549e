package com.elnorel.spycatsquad;

import java.util.List;

/** Persistent side of a {@link BatchUploadThread}: queued items, retry counter and pause flag. */
public interface BatchStorage<T> {
    void saveItem(T item);

    List<T> load();

    void setRetryCount(int count);

    int getRetryCount();

    void setPaused(boolean paused);

    boolean isPaused();

    /** Counts one more failed try for these items, then drops items past maxRetries or older than maxAgeMs. */
    void retain(List<T> failed, int maxRetries, long maxAgeMs);

    /** Drops items past maxRetries or older than maxAgeMs. */
    void retain(int maxRetries, long maxAgeMs);

    /** Removes items that are done with (sent, or dropped from the queue). */
    void persist(List<T> done);
}
