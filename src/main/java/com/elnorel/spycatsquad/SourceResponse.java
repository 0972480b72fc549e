package com.elnorel.spycatsquad;

import com.bytedance.sdk.openadsdk.request.ProxyRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A source host's answer to an {@link HttpRequest}. As HttpUtils writes the status line, getMethod() gives the
 * protocol version and getProtocol() the reason phrase.
 */
public abstract class SourceResponse {
    public HttpRequest request;

    public abstract int getStatusCode();

    public abstract String getHeader(String name);

    public abstract List<ProxyRequest.Header> getHeaders();

    public boolean isSuccessful() {
        int code = getStatusCode();
        return code >= 200 && code < 300;
    }

    public abstract String getMethod();

    public abstract String getProtocol();

    public abstract InputStream getBody();

    public abstract InputStream openStream() throws IOException;
}
