package com.elnorel.spycatsquad;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Keeps up to 5 idle connections for 5 minutes so that calls to the same address can reuse them. */
public final class ConnectionPool {
    private static final Executor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "ConnectionPool cleanup");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private final int maxIdleConnections = 5;
    private final long keepAliveDurationNs = TimeUnit.MINUTES.toNanos(5);
    final Deque<Connection> connections = new ArrayDeque<>();
    final ObserverSet routeDatabase = new ObserverSet();
    boolean cleanupRunning;

    private final Runnable cleanupRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                long waitNanos = cleanup(System.nanoTime());
                if (waitNanos == -1) return;
                if (waitNanos > 0) {
                    synchronized (ConnectionPool.this) {
                        try {
                            ConnectionPool.this.wait(waitNanos / 1000000L, (int) (waitNanos % 1000000L));
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }
        }
    };

    /** Gives {@code allocator} a pooled connection to {@code address} (via {@code route} if known), if one is free. */
    final void get(Address address, ConnectionAllocator allocator, Route route) {
        for (Connection connection : connections) {
            if (connection.isEligible(address, route)) {
                allocator.acquire(connection, true);
                return;
            }
        }
    }

    final void put(Connection connection) {
        if (!cleanupRunning) {
            cleanupRunning = true;
            executor.execute(cleanupRunnable);
        }
        connections.add(connection);
    }

    /** Returns true if {@code connection} left the pool and must be closed by the caller. */
    final boolean connectionBecameIdle(Connection connection) {
        if (connection.noNewStreams || maxIdleConnections == 0) {
            connections.remove(connection);
            return true;
        }
        notifyAll();
        return false;
    }

    /** Closes the connection idle longest once it is past the keep-alive or the pool is over its limit. */
    final long cleanup(long now) {
        int inUseCount = 0;
        int idleCount = 0;
        Connection longestIdle = null;
        long longestIdleNanos = Long.MIN_VALUE;
        synchronized (this) {
            for (Connection connection : connections) {
                if (pruneAndGetAllocationCount(connection) > 0) {
                    inUseCount++;
                    continue;
                }
                idleCount++;
                long idleNanos = now - connection.idleAtNanos;
                if (idleNanos > longestIdleNanos) {
                    longestIdleNanos = idleNanos;
                    longestIdle = connection;
                }
            }
            if (longestIdleNanos >= keepAliveDurationNs || idleCount > maxIdleConnections) {
                connections.remove(longestIdle);
            } else if (idleCount > 0) {
                return keepAliveDurationNs - longestIdleNanos;
            } else if (inUseCount > 0) {
                return keepAliveDurationNs;
            } else {
                cleanupRunning = false;
                return -1;
            }
        }
        EmptyRequestBody.closeQuietly(longestIdle.socket);
        return 0;
    }

    /** Drops the allocations whose calls were collected without being released; returns those left. */
    private int pruneAndGetAllocationCount(Connection connection) {
        List<Reference<ConnectionAllocator>> references = connection.allocations;
        for (Iterator<Reference<ConnectionAllocator>> i = references.iterator(); i.hasNext(); ) {
            if (i.next().get() == null) {
                i.remove();
                connection.noNewStreams = true;
                if (references.isEmpty()) {
                    connection.idleAtNanos = System.nanoTime() - keepAliveDurationNs;
                    return 0;
                }
            }
        }
        return references.size();
    }

    /** Connections are shared between calls only when multiplexed; each HTTP/1.1 connection serves one call. */
    final Socket deduplicate(Address address, ConnectionAllocator allocator) {
        for (Connection connection : new ArrayList<>(connections)) {
            if (connection.isEligible(address, null) && connection.isMultiplexed() && connection != allocator.connection()) {
                Socket socket = allocator.release(false, false, false);
                allocator.connection = null;
                allocator.acquire(connection, true);
                return socket;
            }
        }
        return null;
    }
}
