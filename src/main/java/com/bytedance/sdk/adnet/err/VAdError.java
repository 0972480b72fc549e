package com.bytedance.sdk.adnet.err;

import com.elnorel.spycatsquad.HttpResponse;

/** A failed network request; networkResponse is the server's answer when there was one. */
public class VAdError extends Exception {
    public final HttpResponse networkResponse;

    public VAdError(String message) {
        super(message);
        this.networkResponse = null;
    }

    public VAdError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }

    public VAdError(HttpResponse response) {
        super("HTTP " + response.statusCode);
        this.networkResponse = response;
    }
}
