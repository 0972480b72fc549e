package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.HttpUrl;

import java.net.URL;

/** An HTTP request of the bundled client: method, URL, headers and an optional body. */
public final class HttpRequest2 {
    public final HttpUrl url;
    public final String method;
    public final Headers headers;
    public final SizedByteBody body;
    private CacheControl cacheControl;

    HttpRequest2(HttpUrlBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers.build();
        this.body = builder.body;
    }

    public final String header(String name) {
        return headers.get(name);
    }

    public final CacheControl cacheControl() {
        CacheControl result = cacheControl;
        return result != null ? result : (cacheControl = CacheControl.parse(headers));
    }

    public final HttpUrlBuilder newBuilder() {
        HttpUrlBuilder builder = new HttpUrlBuilder();
        builder.url = url;
        builder.method = method;
        builder.body = body;
        builder.headers = headers.newBuilder();
        return builder;
    }

    @Override
    public final String toString() {
        return "Request{method=" + method + ", url=" + url + "}";
    }

    public static final class HttpUrlBuilder {
        HttpUrl url;
        String method = "GET";
        public Headers.Builder headers = new Headers.Builder();
        SizedByteBody body;

        public final HttpUrlBuilder url(URL url) {
            this.url = HttpUrl.get(url);
            return this;
        }

        public final HttpUrlBuilder url(HttpUrl url) {
            this.url = url;
            return this;
        }

        /** Sets the header {@code name}, replacing values already there. */
        public final HttpUrlBuilder header(String name, String value) {
            headers.set(name, value);
            return this;
        }

        public final HttpUrlBuilder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public final HttpUrlBuilder removeHeader(String name) {
            headers.removeAll(name);
            return this;
        }

        public final HttpUrlBuilder method(String method, SizedByteBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        /** A POST of {@code body}. */
        public final HttpUrlBuilder body(SizedByteBody body) {
            return method("POST", body);
        }

        public final HttpRequest2 build() {
            if (url == null) throw new IllegalStateException("url == null");
            return new HttpRequest2(this);
        }
    }
}
