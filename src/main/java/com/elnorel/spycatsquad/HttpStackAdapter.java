/*
 * Runs each HttpRequest through an HttpStack. It builds a NetRequest with the same url and method,
 * adds a timeout when one is set, sends it with the request's headers, and wraps the stack's
 * response together with the original request.
 */
package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;

import java.io.IOException;

public final class HttpStackAdapter implements NetworkCall {
    private HttpStack stack;
    public HttpStackAdapter() {
        // Takes the stack from Analytics.getInstance(), and uses a new HurlStack when that returns
        // null.
        this.stack = Analytics.getInstance();
        if (this.stack == null) {
            this.stack = new HurlStack();
        }
    }
    @Override
    public final SourceResponse performRequest(HttpRequest req) throws IOException {
        Request r = new NetRequest(req.url, req.methodType);
        // A value of -1 means no timeout, and then no RequestConfig is attached.
        if (req.readTimeout != -1) {
            RequestConfig cfg = new RequestConfig();
            cfg.timeoutMs = (int) req.readTimeout;
            r.requestConfig = cfg;
        }
        HttpStackResponse resp = this.stack.performRequest(r, req.headers);
        return new HttpResponseAdapter(resp, req);
    }
}
