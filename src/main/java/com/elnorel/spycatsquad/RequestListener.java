package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;

/**
 * Told about each finished request of the network layer: its response, or the error it failed with.
 */
public interface RequestListener {
    void onResponse(Request request, NetResponse response);

    void onError(Request request, Exception exception);
}
