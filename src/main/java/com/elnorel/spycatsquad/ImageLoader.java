package com.elnorel.spycatsquad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    private int delayMillis = 50;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Map<String, BatchEntry> inFlightRequests = Collections.synchronizedMap(new HashMap<>());
    final Map<String, BatchEntry> batchesAwaitingDelivery = Collections.synchronizedMap(new HashMap<>());
    final ImageCache imageCache;
    final ExecutorService executor = Executors.newCachedThreadPool();
    final RequestQueue requestQueue;

    static final class BatchEntry {
        final List<ImageContainer> containers = Collections.synchronizedList(new ArrayList<ImageContainer>());
        Bitmap bitmap;
        NetResponse<Bitmap> response;
        VAdError error;
        private final Request<?> request;

        public BatchEntry(Request<?> request, ImageContainer container) {
            this.request = request;
            this.containers.add(container);
        }
    }

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        this.requestQueue = queue;
        this.imageCache = imageCache;
    }

    void scheduleBatchDelivery(
            final String cacheKey,
            final BatchEntry entry
    ) {
        batchesAwaitingDelivery.put(cacheKey, entry);

        Runnable r = new Runnable() {
            @Override
            public final void run() {
                final BatchEntry batch;
                synchronized (inFlightRequests) {
                    batch = batchesAwaitingDelivery.remove(cacheKey);
                }

                if (batch != null) {
                    for (ImageContainer container : batch.containers) {
                        if (container.listener != null) {
                            if (batch.error == null) {
                                container.bitmap = batch.bitmap;
                                container.listener.onResponse(container);
                            } else {
                                container.listener.onFailure(batch.response);
                            }

                            container.listener.onFinish();
                        }
                    }
                }
            }
        };

        mainHandler.postDelayed(r, delayMillis);
    }

    public final void get(
            final String requestUrl,
            final ImageListener listener
    ) {
        final ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                int maxWidth = 0;
                int maxHeight = 0;
                // Notify the listener of the start on the main thread
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onStart();
                    }
                });

                String cachedHash = imageCache.getCacheKey(requestUrl);
                final String cacheKey = TextUtils.isEmpty(cachedHash) ? (new StringBuilder(
                        requestUrl.length() + 12)).append(StringDecryptor.decrypt("RD8=")).append(maxWidth).append(StringDecryptor.decrypt("RCA=")).append(maxHeight).append(StringDecryptor.decrypt("RDs=")).append(scaleType.ordinal()).append(requestUrl).toString() : cachedHash;
                Bitmap bitmap = imageCache.get(cacheKey);

                if (bitmap != null) {
                    ImageContainer container2 = new ImageContainer(bitmap, requestUrl, null, null);
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            listener.onResponse(container2);
                            listener.onFinish();
                        }
                    });
                    return;
                }

                ImageContainer container3 = new ImageContainer(null, requestUrl, cacheKey, listener);

                BitmapRequest newRequest = new BitmapRequest(requestUrl, new NetResponse.Listener<Bitmap>() {
                    @Override
                    public final void onResponse(final NetResponse<Bitmap> response) {
                        executor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                NetResponse<Bitmap> netResponse = response;
                                imageCache.put(cacheKey, netResponse.result);

                                BatchEntry pending = inFlightRequests.remove(cacheKey);
                                if (pending != null) {
                                    pending.bitmap = netResponse.result;
                                    pending.response = netResponse;
                                    scheduleBatchDelivery(cacheKey, pending);
                                }
                            }
                        });
                    }

                    @Override
                    public final void onFailure(final NetResponse<Bitmap> response) {
                        executor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                NetResponse<Bitmap> netResponse = response;
                                BatchEntry pending = inFlightRequests.remove(cacheKey);
                                if (pending != null) {
                                    pending.error = netResponse.error;
                                    pending.response = netResponse;
                                    scheduleBatchDelivery(cacheKey, pending);
                                }
                            }
                        });
                    }
                }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565);

                synchronized (inFlightRequests) {
                    BatchEntry batch = inFlightRequests.get(cacheKey);
                    if (batch == null) {
                        batch = batchesAwaitingDelivery.get(cacheKey);
                    }

                    if (batch != null) {
                        batch.containers.add(container3);
                        return;
                    }

                    inFlightRequests.put(cacheKey, new BatchEntry(newRequest, container3));
                }
                requestQueue.add(newRequest);
            }
        });
    }

    public interface ImageCache {
        Bitmap get(String key);

        void put(String key, Bitmap bitmap);

        String getCacheKey(String key);
    }

    public interface ImageListener extends NetResponse.Listener<Bitmap> {
        void onStart();

        void onResponse(ImageLoader.ImageContainer container);

        void onFinish();
    }

    public final class ImageContainer {
        private final String requestUrl;
        private final String cacheKey;
        public Bitmap bitmap;
        final ImageLoader.ImageListener listener;

        public ImageContainer(
                Bitmap bitmap,
                String requestUrl,
                String cacheKey,
                ImageListener listener
        ) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }
    }
}
