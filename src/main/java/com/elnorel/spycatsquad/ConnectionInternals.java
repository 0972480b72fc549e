package com.elnorel.spycatsquad;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

/** The client's internal operations that other classes of the client reach through one instance. */
public final class ConnectionInternals {
    public static final ConnectionInternals instance = new ConnectionInternals();

    private ConnectionInternals() {
    }

    public final void configure(ConnectionSpec spec, SSLSocket socket, boolean isFallback) {
        spec.apply(socket, isFallback);
    }

    /** Adds a header line as read from the wire: "name: value", ":value" or a bare value. */
    public final void addLenient(Headers.Builder builder, String line) {
        int index = line.indexOf(':', 1);
        if (index != -1) {
            builder.addLenient(line.substring(0, index), line.substring(index + 1));
        } else if (line.startsWith(":")) {
            builder.addLenient("", line.substring(1));
        } else {
            builder.addLenient("", line);
        }
    }

    public final void addLenient(Headers.Builder builder, String name, String value) {
        builder.addLenient(name, value);
    }

    public final void addHeader(Headers.Builder builder, String name, String value) {
        builder.add(name, value);
    }

    public final int informationalCode(Response.Builder builder) {
        return builder.code;
    }

    public final void acquire(ConnectionPool pool, Address address, ConnectionAllocator allocator, Route route) {
        pool.get(address, allocator, route);
    }

    public final void put(ConnectionPool pool, Connection connection) {
        pool.put(connection);
    }

    public final Socket deduplicate(ConnectionPool pool, Address address, ConnectionAllocator allocator) {
        return pool.deduplicate(address, allocator);
    }

    public final boolean release(ConnectionPool pool, Connection connection) {
        return pool.connectionBecameIdle(connection);
    }

    public final ObserverSet routeDatabase(ConnectionPool pool) {
        return pool.routeDatabase;
    }
}
