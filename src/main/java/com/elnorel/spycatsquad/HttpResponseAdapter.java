package com.elnorel.spycatsquad;

import com.bytedance.sdk.openadsdk.request.ProxyRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** An HttpStack's answer seen as the proxy's SourceResponse. */
public final class HttpResponseAdapter extends SourceResponse {
    private final HttpStackResponse response;

    public HttpResponseAdapter(HttpStackResponse response, HttpRequest request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public int getStatusCode() {
        return response.statusCode;
    }

    @Override
    public String getHeader(String name) {
        if (response.headers != null) {
            for (HttpHeader h : response.headers) {
                if (h.name != null && h.name.equalsIgnoreCase(name)) {
                    return h.value;
                }
            }
        }
        return null;
    }

    @Override
    public List<ProxyRequest.Header> getHeaders() {
        List<ProxyRequest.Header> list = new ArrayList<>();
        if (response.headers != null) {
            for (HttpHeader h : response.headers) {
                list.add(new ProxyRequest.Header(h.name, h.value));
            }
        }
        return list;
    }

    @Override
    public String getMethod() {
        return "HTTP/1.1";
    }

    @Override
    public String getProtocol() {
        int code = response.statusCode;
        return code == 200 ? "OK" : code == 206 ? "Partial Content" : "";
    }

    @Override
    public InputStream getBody() {
        return response.body;
    }

    @Override
    public InputStream openStream() throws IOException {
        if (response.body == null) {
            throw new IOException("no body");
        }
        return response.body;
    }
}
