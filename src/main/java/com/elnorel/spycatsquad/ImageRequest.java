package com.elnorel.spycatsquad;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.Request;

/** GET of an image's bytes; a fetched image is stored in {@link ResourceCache} under its URL's key. */
public final class ImageRequest extends Request<byte[]> {
    public interface Listener {
        void onStart();

        void onSuccess(NetResponse<byte[]> response);

        void onError(NetResponse<byte[]> response);
    }

    private final Listener listener;
    final int maxWidth;
    final int maxHeight;
    final ImageView.ScaleType scaleType;
    final Bitmap.Config decodeConfig;

    public ImageRequest(String url, Listener listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig) {
        super(0, url, null);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.scaleType = scaleType;
        this.decodeConfig = decodeConfig;
        this.shouldCache = false;
    }

    @Override
    public NetResponse<byte[]> parseResponse(HttpResponse response) {
        if (listener != null) {
            listener.onStart();
        }
        ResourceCache cache = ResourceCache.getInstance();
        cache.put(cache.hashKey(url), response.body);
        return NetResponse.success(response.body, CacheHeaders.parseCacheEntry(response));
    }

    @Override
    public void deliverResponse(NetResponse<byte[]> response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void deliverError(NetResponse<byte[]> response) {
        if (listener != null) {
            listener.onError(response);
        }
    }
}
