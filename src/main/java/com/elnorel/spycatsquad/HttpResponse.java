package com.elnorel.spycatsquad;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A fully read HTTP answer: status, body, headers; serverDate = time the exchange took in ms. */
public final class HttpResponse {
    public final int statusCode;
    public final byte[] body;
    public final Map<String, String> headers;
    public final List<HttpHeader> headerList;
    public final long serverDate;

    public HttpResponse(int statusCode, byte[] body, List<HttpHeader> headerList, long serverDate) {
        this.statusCode = statusCode;
        this.body = body;
        this.headerList = headerList;
        this.serverDate = serverDate;
        this.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (headerList != null) {
            for (HttpHeader h : headerList) {
                headers.put(h.name, h.value);
            }
        }
    }
}
