package com.bytedance.sdk.adnet.core;

import com.bytedance.sdk.adnet.err.VAdError;
import com.elnorel.spycatsquad.HttpResponse;
import com.elnorel.spycatsquad.NetResponse;
import com.elnorel.spycatsquad.RequestConfig;
import com.elnorel.spycatsquad.RequestQueue;

import java.util.Collections;
import java.util.Map;

/**
 * One request of the {@link RequestQueue}. Fields: ֏ method (0 GET, 1 POST, ...), ؠ url, ހ host header
 * value, ގ server IP, ދ time added, ޅ queue, ބ sequence, ކ may use the cache, ވ timeouts/retries.
 */
public abstract class Request<T> implements Comparable<Request<T>> {
    public int ֏;
    public String ؠ;
    public String ހ;
    public String ގ;
    public long ދ;
    public RequestQueue ޅ;
    public int ބ;
    public boolean ކ = true;
    /** Whether the queue may retry this request after a server error. */
    public boolean ލ = true;
    public RequestConfig ވ = new RequestConfig();
    private NetResponse.Listener<T> listener;
    private volatile boolean cancelled;

    public Request(int method, String url, NetResponse.Listener<T> listener) {
        this.֏ = method;
        this.ؠ = url;
        this.listener = listener;
    }

    /** Cancels: no answer will be delivered. */
    public void ֏() {
        cancelled = true;
        listener = null;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Debug marker. */
    public void ֏(String marker) {
    }

    /** Puts this request on the given queue. */
    public Request<T> ֏(RequestQueue queue) {
        return queue.add(this);
    }

    /** Delivers a parsed success answer. */
    public void ֏(NetResponse<T> response) {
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
    public abstract NetResponse<T> ֏(HttpResponse response);

    /** Content type of the body. */
    public String ނ() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Deprecated
    public byte[] ށ() {
        return ރ();
    }

    /** Request body, or null. */
    public byte[] ރ() {
        return null;
    }

    /** Extra headers. */
    public Map<String, String> ؠ() {
        return Collections.emptyMap();
    }

    /** Timeout in ms. */
    public int ވ() {
        return ވ.timeoutMs;
    }

    public String getCacheKey() {
        return ؠ;
    }

    /** Called by the queue when the request is done. */
    public void finish() {
        if (ޅ != null) {
            ޅ.finish(this);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        return this.ބ - other.ބ;
    }

    public static VAdError asError(Throwable t) {
        return t instanceof VAdError ? (VAdError) t : new VAdError(t);
    }
}
