package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.b.HttpUrl;

/** The target of a request line. */
public final class RequestLine {
    private RequestLine() {
    }

    /** The origin-form target: path and query. */
    public static String get(HttpUrl url) {
        return url.encodedPathAndQuery();
    }
}
