package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.Protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bundled client's response store. {@link CacheInterceptor} asks it with no request, so each call gets its own
 * store ({@link OkHttpStack} builds a client per request), which keeps the bodies under that request's URL.
 */
final class ResponseStore implements CacheSource {
    private static final Map<String, Buffer> bodies = new ConcurrentHashMap<>();
    private final HttpRequest2 request;

    ResponseStore(HttpRequest2 request) {
        this.request = request;
    }

    /** The stored body as an answer to the request (the interceptor hands the store no status or headers). */
    @Override
    public Response get() {
        Buffer stored = bodies.get(request.url.toString());
        if (stored == null) return null;
        Buffer body = new Buffer();
        stored.copyTo(body, 0, stored.size);
        Response.Builder builder = new Response.Builder();
        builder.request = request;
        builder.protocol = Protocol.HTTP_1_1;
        builder.code = 200;
        builder.message = "";
        builder.body = new CachedBody(null, body.size, StreamUtils2.buffer((ByteSource) body));
        return builder.build();
    }

    /** A sink whose body is stored once the interceptor has written it all and closed it. */
    @Override
    public BodySource body() {
        final Buffer written = new Buffer();
        return () -> new ForwardingSink(written) {
            @Override
            public void close() {
                bodies.put(request.url.toString(), written);
            }
        };
    }
}
