package com.bytedance.sdk.adnet.core;

import com.bytedance.sdk.adnet.err.VAdError;
import com.elnorel.spycatsquad.HttpResponse;
import com.elnorel.spycatsquad.NetResponse;
import com.elnorel.spycatsquad.RequestConfig;
import com.elnorel.spycatsquad.RequestQueue;

import java.util.Collections;
import java.util.Map;

/**
 * One request of the {@link RequestQueue}: its method (0 GET, 1 POST, ...), url, host header value (ހ), server IP,
 * time added, queue, sequence, whether it may use the cache, and its timeouts and retries.
 */
public abstract class Request<T> implements Comparable<Request<T>> {
    public int method;
    public String url;
    public String ހ;
    public String hostAddress;
    public long enqueueTimeMs;
    public RequestQueue requestQueue;
    public int sequence;
    public boolean shouldCache = true;
    /** Whether the queue may retry this request after a server error. */
    public boolean ލ = true;
    public RequestConfig requestConfig = new RequestConfig();
    private NetResponse.Listener<T> listener;
    private volatile boolean cancelled;

    public Request(int method, String url, NetResponse.Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    /** Cancels: no answer will be delivered. */
    public void cancel() {
        cancelled = true;
        listener = null;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Debug marker. */
    public void addMarker(String marker) {
    }

    /** Puts this request on the given queue. */
    public Request<T> addToQueue(RequestQueue queue) {
        return queue.add(this);
    }

    /** Delivers a parsed success answer. */
    public void deliverResponse(NetResponse<T> response) {
        NetResponse.Listener<T> l = listener;
        if (l != null) {
            l.onResponse(response);
        }
    }

    /** Delivers a failure. */
    public void deliverError(NetResponse<T> response) {
        NetResponse.Listener<T> l = listener;
        if (l != null) {
            l.onFailure(response);
        }
    }

    /** Parses the raw answer. */
    public abstract NetResponse<T> parseResponse(HttpResponse response);

    /** Content type of the body. */
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Deprecated
    public byte[] getPostBody() {
        return getBody();
    }

    /** Request body, or null. */
    public byte[] getBody() {
        return null;
    }

    /** Extra headers. */
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** Timeout in ms. */
    public int getTimeoutMs() {
        return requestConfig.timeoutMs;
    }

    public String getCacheKey() {
        return url;
    }

    /** Called by the queue when the request is done. */
    public void finish() {
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        return this.sequence - other.sequence;
    }

    public static VAdError asError(Throwable t) {
        return t instanceof VAdError ? (VAdError) t : new VAdError(t);
    }
}
