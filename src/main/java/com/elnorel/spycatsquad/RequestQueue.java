package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Request;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue {
    private CacheDispatcher cacheDispatcher;
    private final Cache cache;
    private final ResponseDelivery delivery;
    private final RequestDispatcher[] dispatchers;
    private final RequestExecutor network;

    public final Set<Request<?>> currentRequests = new HashSet<>();
    public final List<Object> finishedListeners = new ArrayList<>();
    private final List<Object> waitingListeners = new ArrayList<>();

    private final AtomicInteger sequenceNumber = new AtomicInteger();
    private final PriorityBlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<>();
    private final PriorityBlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<>();

    private RequestQueue(Cache cache, RequestExecutor network) {
        this(cache, network, new MainThreadDelivery(new Handler(Looper.getMainLooper()))); // 创建传递程序
    }

    public RequestQueue(Cache cache, RequestExecutor network, byte marker) {
        this(cache, network);
    }

    private RequestQueue(Cache cache, RequestExecutor network, ResponseDelivery deliveryPoster) {
        this.cache = cache;
        this.network = network;
        // 设置 4 个请求分发线程(网络调度)
        dispatchers = new RequestDispatcher[4];
        this.delivery = deliveryPoster;
    }

    public final <T> Request<T> add(Request<T> request) {
        if (request != null && !TextUtils.isEmpty(request.url)) {
            String originalUrl = request.url; // 获取原始URL
            if (AdManager.getUrlRewriter() != null) {
                String rewrittenUrl = AdManager.getUrlRewriter().rewriteUrl(originalUrl); // 重写URL
                if (!TextUtils.isEmpty(rewrittenUrl)) {
                    request.url = rewrittenUrl; // 设置新的URL
                }
            }
        }
        request.enqueueTimeMs = SystemClock.elapsedRealtime(); // 设置请求添加时间
        request.requestQueue = this; // 设置请求队列
        synchronized (currentRequests) {
            currentRequests.add(request); // 添加到当前请求队列
        }
        request.sequence = sequenceNumber.incrementAndGet(); // 设置请求序列号
        request.addMarker(StringDecryptor.decrypt(""));
        notifyFinished();
        // 根据请求的标志决定加入网络队列还是缓存队列
        if (!request.shouldCache) {
            networkQueue.add(request); // 加入网络队列
        } else {
            cacheQueue.add(request); // 加入缓存队列
        }
        return request;
    }

    public final void start() {
        // 如果调用者之前已经开始，请先阻止
        if (cacheDispatcher != null) {
            cacheDispatcher.quit();
        }
        for (RequestDispatcher networkDispatcher : dispatchers) {
            if (networkDispatcher != null) {
                networkDispatcher.quit = true;
                networkDispatcher.interrupt();
            }
        }
        // 创建缓存线程并启动
        cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, cache, delivery);
        cacheDispatcher.start();
        // 根据 4 个线程创建新的并发请求线程
        for (int i = 0; i < dispatchers.length; i++) {
            // 创建不同的并发请求线程
            RequestDispatcher newDispatcher = new RequestDispatcher(networkQueue, network, cache, delivery);
            dispatchers[i] = newDispatcher;
            newDispatcher.start();
        }
    }

    /**
     * 遍历等待中的监听器，目前不做任何处理。
     */
    public final void notifyFinished() {
        synchronized (waitingListeners) {
            for (Object requestFinishedListener : waitingListeners) {
            }
        }
    }

    /** Called when a request is done: it leaves the set of current requests. */
    public final void finish(Request<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }
}
