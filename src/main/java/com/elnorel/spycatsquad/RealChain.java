package com.elnorel.spycatsquad;

import java.util.List;

/** The interceptors still to run for one request, with the connection state the earlier ones set up. */
public final class RealChain implements Interceptor.Chain {
    private final List<Interceptor> interceptors;
    public final ConnectionAllocator connector;
    final HttpStream stream;
    final Connection connection;
    private final int index;
    public final HttpRequest2 request;
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;

    public RealChain(List<Interceptor> interceptors, ConnectionAllocator connector, HttpStream stream, Connection connection,
                     int index, HttpRequest2 request, int connectTimeout, int readTimeout, int writeTimeout) {
        this.interceptors = interceptors;
        this.connector = connector;
        this.stream = stream;
        this.connection = connection;
        this.index = index;
        this.request = request;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    @Override
    public final Response proceed(HttpRequest2 request) {
        return proceed(request, connector, stream, connection);
    }

    public final Response proceed(HttpRequest2 request, ConnectionAllocator connector, HttpStream stream, Connection connection) {
        if (index >= interceptors.size()) throw new AssertionError();
        RealChain next = new RealChain(interceptors, connector, stream, connection, index + 1, request,
                connectTimeout, readTimeout, writeTimeout);
        Response response = interceptors.get(index).intercept(next);
        if (response == null) throw new NullPointerException("interceptor " + interceptors.get(index) + " returned null");
        return response;
    }

    @Override
    public final HttpRequest2 request() {
        return request;
    }

    @Override
    public final int connectTimeoutMillis() {
        return connectTimeout;
    }

    @Override
    public final int readTimeoutMillis() {
        return readTimeout;
    }

    @Override
    public final int writeTimeoutMillis() {
        return writeTimeout;
    }
}
