package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;

import java.util.concurrent.BlockingQueue;

/** Cache thread: answers requests from fresh cache entries, sends the rest to the network queue. */
public final class CacheDispatcher extends Thread {
    private final BlockingQueue<Request<?>> cacheQueue;
    private final BlockingQueue<Request<?>> networkQueue;
    private final Cache cache;
    private final ResponseDelivery delivery;
    private volatile boolean quit;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue, Cache cache, ResponseDelivery delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                request = cacheQueue.take();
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
            Cache.Entry entry = cache.get(request.getCacheKey());
            if (entry == null || entry.isExpired()) {
                networkQueue.add(request);
                continue;
            }
            HttpResponse response = new HttpResponse(entry.statusCode, entry.data, entry.headers, 0);
            delivery.postResponse(request, request.parseResponse(response));
        }
    }
}
