package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;

/** A request of the video proxy (GET or HEAD), handed straight to an HttpStack (never queued, so never parsed). */
public final class NetRequest extends Request<Void> {

    public NetRequest(String url, int method) {
        super(method, url, null);
    }

    @Override
    public NetResponse<Void> parseResponse(HttpResponse response) {
        return null;
    }
}
