package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

import java.util.concurrent.BlockingQueue;

/** Network thread: takes requests, runs them, caches what may be cached, posts the answer (a failure of any kind as the request's error). */
public final class RequestDispatcher extends Thread {
    private final BlockingQueue<Request<?>> queue;
    private final RequestExecutor network;
    private final Cache cache;
    private final ResponseDelivery delivery;
    public volatile boolean quit;

    public RequestDispatcher(BlockingQueue<Request<?>> queue, RequestExecutor network, Cache cache, ResponseDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            }
            if (request.isCancelled()) {
                request.finish();
                continue;
            }
            try {
                HttpResponse response = network.execute(request);
                NetResponse<?> parsed = request.parseResponse(response);
                if (request.shouldCache && parsed.cacheEntry != null) {
                    cache.put(request.getCacheKey(), parsed.cacheEntry);
                }
                delivery.postResponse(request, parsed);
            } catch (VAdError e) {
                delivery.postError(request, e);
            } catch (RuntimeException | Error e) {
                delivery.postError(request, new VAdError(e));
            }
        }
    }
}
