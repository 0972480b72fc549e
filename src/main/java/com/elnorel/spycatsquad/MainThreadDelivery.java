package com.elnorel.spycatsquad;

import android.os.Handler;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

/** Hands answers to their requests on the given (main) thread's handler, and tells the network-config monitor. */
public final class MainThreadDelivery implements ResponseDelivery {
    private final Handler handler;
    /** Told of each finished request: the network-config monitor (error counts, host rewrite, re-fetch). */
    private final RequestListener listener = NetworkErrorMonitor.getInstance();

    public MainThreadDelivery(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void postResponse(Request<?> request, NetResponse<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(final Request<?> request, final NetResponse<?> response, final Runnable runnable) {
        handler.post(new Runnable() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void run() {
                if (!request.isCancelled()) {
                    if (response.isSuccess()) {
                        ((Request) request).deliverResponse((NetResponse) response);
                        listener.onResponse(request, response);
                    } else {
                        ((Request) request).deliverError((NetResponse) response);
                        listener.onError(request, response.error);
                    }
                }
                if (!response.intermediate) {
                    request.finish();
                }
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void postError(Request<?> request, VAdError error) {
        postResponse(request, NetResponse.error(error), null);
    }
}
