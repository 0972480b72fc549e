package com.elnorel.spycatsquad;

import java.io.InputStream;
import java.util.List;

public final class HttpStackResponse {

    public final List<HttpHeader> headers;
    public final int statusCode;
    public final InputStream body;
    public final int contentLength;

    public HttpStackResponse(int statusCode, List<HttpHeader> headers) {
        this(statusCode, headers, -1, null);
    }

    public HttpStackResponse(int statusCode, List<HttpHeader> headers, int contentLength, InputStream body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.body = body;
    }
}
