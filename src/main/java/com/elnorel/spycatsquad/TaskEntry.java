package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Task entry implementing {@link DownloadResponseHead}. Values are looked up in the local
 * {@link #values} map once it is set, and in {@link #delegate} until then.
 */
public final class TaskEntry implements DownloadResponseHead {

    private static final ArrayList<String> keys;

    static {
        keys = new ArrayList<>(6);
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
        keys.add(StringDecryptor.decrypt(""));
    }

    // ── Fields ────────────────────────────────────────────────────────────────

    protected List<DownloadHeader> items;
    protected Object lock;
    long startTime;
    boolean ready;
    private Map<String, String> values;
    private DownloadResponseHead delegate;
    private boolean waiting;
    private int priority;

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Returns the value for {@code key} from the local map if it is set,
     * otherwise from the delegate, or {@code null} if there is neither.
     */
    @Override
    public final String getHeader(String key) {
        if (values != null) {
            return values.get(key);
        }
        if (delegate != null) {
            return delegate.getHeader(key);
        }
        return null;
    }

    /**
     * Waits once on {@link #lock} while {@link #waiting} is set and the local
     * map is not yet available; returns immediately otherwise.
     *
     * @throws InterruptedException if the waiting thread is interrupted
     */
    public final void await() throws InterruptedException {
        synchronized (lock) {
            if (waiting && values == null) {
                lock.wait();
            }
        }
    }

    /**
     * Returns {@link #priority}.
     */
    @Override
    public final int getResponseCode() {
        return priority;
    }

    /**
     * Forwards to the delegate's {@code reset()} if a delegate is set.
     */
    @Override
    public final void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    /**
     * Returns the list of {@link e} items of this task.
     */
    public final List<DownloadHeader> getItems() {
        return items;
    }

}
