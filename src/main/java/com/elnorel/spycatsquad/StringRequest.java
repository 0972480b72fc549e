/*
 * Requests a URL and delivers the body as a String decoded with the charset taken from the
 * response headers. The listener is kept in a field guarded by lock so that cancel() can detach it
 * and stop later delivery.
 */
package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {

    private final Object     lock = new Object();
    private NetResponse.Listener<String> listener;

    public StringRequest(int method, String url, NetResponse.Listener<String> listener) {
        super(method, url, listener);
        this.listener = listener;
    }

    @Override
    public final void cancel() {
        super.cancel();
        synchronized (lock) {
            // Once cleared, deliverResponse finds null and drops any response that arrives after
            // cancellation.
            listener = null;
        }
    }

    @Override
    public final void deliverResponse(NetResponse<String> response) {
        // Copied under the lock so the null check and the callback use the same reference even if
        // cancel runs concurrently.
        NetResponse.Listener<String> listener;
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public final NetResponse<String> parseResponse(HttpResponse response) {
        String parsed;
        try {
            parsed = new String(response.body, CacheHeaders.getDirectiveValue(response.headers, StringDecryptor.decrypt("")));
        } catch (UnsupportedEncodingException e) {
            // If the header names a charset Java does not support, the body is decoded with the
            // platform default charset instead.
            parsed = new String(response.body);
        }
        return NetResponse.success(parsed, CacheHeaders.parseCacheEntry(response));
    }
}
