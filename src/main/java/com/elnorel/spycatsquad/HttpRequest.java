package com.elnorel.spycatsquad;

import java.util.Map;

/** One request of the video proxy to a source host. methodType 0 = GET, 4 = HEAD; timeouts in ms (-1 = stack default). */
public final class HttpRequest {
    public String url;
    public Map<String, String> headers;
    public int methodType;
    public long connectTimeout = -1;
    public long readTimeout = -1;
}
