package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;

import java.util.Map;

/** A GET of the video proxy, handed straight to an HttpStack (never queued, so never parsed). */
public final class NetRequest extends Request<Void> {
    private final Map<String, String> headers;

    public NetRequest(String url, Map<String, String> headers) {
        super(0, url, null);
        this.headers = headers;
    }

    @Override
    public Map<String, String> ؠ() {
        return headers == null ? super.ؠ() : headers;
    }

    @Override
    public NetResponse<Void> ֏(HttpResponse response) {
        return null;
    }
}
