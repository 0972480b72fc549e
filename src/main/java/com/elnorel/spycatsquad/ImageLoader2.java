package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.adnet.err.VAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImageLoader2 {
    public final Handler mainHandler;
    final Map<String, PendingRequest> pendingRequests;
    final RequestQueue requestQueue;

    static final class PendingRequest {
        List<ImageCallback> callbacks;
        VAdError error;
        byte[] data;
        NetResponse response;
        ImageRequest request;

        final void addCallback(ImageCallback imageCallback) {
            if (imageCallback != null) {
                this.callbacks.add(imageCallback);
            }
        }

        public PendingRequest(ImageRequest imageRequest, ImageCallback imageCallback) {
            this.callbacks = Collections.synchronizedList(new ArrayList());
            this.request = imageRequest;
            addCallback(imageCallback);
        }
    }

    public interface ImageCallback {
    }

    public static final class LoadResult {
        private final VAdError error;
        private final ImageCallback callback;
        private final String key;
        private final String url;
        private final byte[] data;

        public LoadResult(VAdError vAdError, ImageCallback imageCallback, String key, String url) {
            this.error = vAdError;
            this.callback = imageCallback;
            this.key = key;
            this.url = url;
            this.data = null;
        }

        public LoadResult(byte[] data, ImageCallback imageCallback, String key, String url) {
            this.data = data;
            this.callback = imageCallback;
            this.key = key;
            this.url = url;
            this.error = null;
        }
    }

    public ImageLoader2(RequestQueue requestQueue) {
        this.pendingRequests = Collections.synchronizedMap(new HashMap());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.requestQueue = requestQueue;
    }

    // Builds a result for every waiting callback of a finished request, then clears the callbacks.
    static void deliverResults(String key, String url, PendingRequest request) {
        if (request != null) {
            boolean useData = request.error == null && request.data != null;
            if (request.callbacks != null) {
                for (ImageCallback callback : request.callbacks) {
                    if (callback != null) {
                        if (useData) {
                            new LoadResult(request.data, callback, key, url);
                            continue;
                        }
                        new LoadResult(request.error, callback, key, url);
                    }
                }
                request.callbacks.clear();
            }
        }
    }

    public static final class EmptyCallback implements ImageCallback {
    }
}
