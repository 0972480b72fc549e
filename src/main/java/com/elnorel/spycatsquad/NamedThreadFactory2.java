package com.elnorel.spycatsquad;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Thread factory naming threads {@code name-N}, optionally as daemon threads. */
public final class NamedThreadFactory2 implements ThreadFactory {
    private final String name;
    private final boolean daemon;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory2(String name) {
        this(name, false);
    }

    public NamedThreadFactory2(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, name + "-" + count.incrementAndGet());
        t.setDaemon(daemon);
        return t;
    }
}
