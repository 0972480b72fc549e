package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.Protocol;

import java.io.Closeable;

/** An HTTP response of the bundled client. Its body is one-shot and must be closed. */
public final class Response implements Closeable {
    public final HttpRequest2 request;
    public final Protocol protocol;
    public final int code;
    public final String message;
    public final Handshake handshake;
    public final Headers headers;
    public final ResponseBody body;
    public final Response networkResponse;
    public final Response cacheResponse;
    public final Response priorResponse;
    public final long sentRequestMillis;
    public final long receivedResponseMillis;
    private CacheControl cacheControl;

    Response(Builder builder) {
        this.request = builder.request;
        this.protocol = builder.protocol;
        this.code = builder.code;
        this.message = builder.message;
        this.handshake = builder.handshake;
        this.headers = builder.headers.build();
        this.body = builder.body;
        this.networkResponse = builder.networkResponse;
        this.cacheResponse = builder.cacheResponse;
        this.priorResponse = builder.priorResponse;
        this.sentRequestMillis = builder.sentRequestMillis;
        this.receivedResponseMillis = builder.receivedResponseMillis;
    }

    public final String header(String name) {
        return headers.get(name);
    }

    public final CacheControl cacheControl() {
        CacheControl result = cacheControl;
        return result != null ? result : (cacheControl = CacheControl.parse(headers));
    }

    public final Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public final void close() {
        if (body != null) body.close();
    }

    @Override
    public final String toString() {
        return "Response{protocol=" + protocol + ", code=" + code + ", message=" + message + ", url=" + (request != null ? request.url : null) + "}";
    }

    public static final class Builder {
        public HttpRequest2 request;
        public Protocol protocol;
        public int code = -1;
        public String message;
        public Handshake handshake;
        Headers.Builder headers;
        public ResponseBody body;
        Response networkResponse;
        Response cacheResponse;
        Response priorResponse;
        public long sentRequestMillis;
        public long receivedResponseMillis;

        public Builder() {
            headers = new Headers.Builder();
        }

        Builder(Response response) {
            this.request = response.request;
            this.protocol = response.protocol;
            this.code = response.code;
            this.message = response.message;
            this.handshake = response.handshake;
            this.headers = response.headers.newBuilder();
            this.body = response.body;
            this.networkResponse = response.networkResponse;
            this.cacheResponse = response.cacheResponse;
            this.priorResponse = response.priorResponse;
            this.sentRequestMillis = response.sentRequestMillis;
            this.receivedResponseMillis = response.receivedResponseMillis;
        }

        public final Builder headers(Headers headers) {
            this.headers = headers.newBuilder();
            return this;
        }

        public final Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public final Builder removeHeader(String name) {
            headers.removeAll(name);
            return this;
        }

        public final Builder networkResponse(Response networkResponse) {
            this.networkResponse = networkResponse;
            return this;
        }

        public final Builder cacheResponse(Response cacheResponse) {
            this.cacheResponse = cacheResponse;
            return this;
        }

        public final Builder priorResponse(Response priorResponse) {
            this.priorResponse = priorResponse;
            return this;
        }

        public final Response build() {
            if (request == null) throw new IllegalStateException("request == null");
            if (protocol == null) throw new IllegalStateException("protocol == null");
            if (code < 0) throw new IllegalStateException("code < 0: " + code);
            if (message == null) throw new IllegalStateException("message == null");
            return new Response(this);
        }
    }
}
