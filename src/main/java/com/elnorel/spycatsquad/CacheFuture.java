package com.elnorel.spycatsquad;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A proxy task whose end can be awaited; priority and kind are kept for the scheduler. */
public final class CacheFuture<T> extends FutureTask<T> {
    public final int priority;
    public final int kind;

    public CacheFuture(Callable<T> callable, int priority, int kind) {
        super(callable);
        this.priority = priority;
        this.kind = kind;
    }

    public CacheFuture(CacheTask task) {
        super(task, null);
        this.priority = 10;
        this.kind = 0;
    }
}
