package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.request.config.PreloadVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NativeExpressAdLoader {
    private static Set<NativeExpressAdLoader> activeLoaders = Collections.synchronizedSet(new HashSet<>());
    MediaConfig config;
    Context context;
    LoadCallback callback;
    List<AdRecord> cachedAds;
    private final ClientHandler requester = Services.getLocalStore();
    private final AtomicBoolean loading = new AtomicBoolean(false);
    List<AdRecord> ads;
    AdLoadCallbacks.NativeExpressAdListener listener;
    int adType = 5;
    private ScheduledFuture<?> timeoutTask = null;
    private ScheduledFuture<?> renderTask = null;
    private ScheduledFuture<?> cacheTask = null;

    public interface LoadCallback {
        void onFailure();
        void onSuccess(List<AdRecord> ads);
    }

    public static NativeExpressAdLoader create(Context context) {
        return new NativeExpressAdLoader(context);
    }

    private NativeExpressAdLoader(Context context) {
        this.context = context != null ? context.getApplicationContext() : Services.getAppContext();
        activeLoaders.add(this);
    }

    public final void load(MediaConfig config, int adType, AdLoadCallbacks.NativeExpressAdListener listener) {
        this.load(config, adType, listener, null);
    }

    public final void load(MediaConfig config, int adType, AdLoadCallbacks.NativeExpressAdListener listener, LoadCallback callback) {
        if (this.loading.get()) {
            StringDecryptor.decrypt("");
            AdLogger.debug(StringDecryptor.decrypt(""));
            return;
        }
        this.adType = adType;
        this.loading.set(true);
        this.config = config;
        this.listener = listener;
        this.callback = callback;
        this.loadAds(this.config);
    }

    final void release() {
        if (this.ads != null) {
            this.ads.clear();
        }
        if (this.cachedAds != null) {
            this.cachedAds.clear();
        }
        try {
            if (this.renderTask != null && !this.renderTask.isCancelled()) {
                boolean cancelled = this.renderTask.cancel(true);
                StringDecryptor.decrypt("");
                AdLogger.debug(StringDecryptor.decrypt("") + cancelled);
            }
        } catch (Throwable ignored) {}
        try {
            if (this.cacheTask != null && !this.cacheTask.isCancelled()) {
                boolean cancelled = this.cacheTask.cancel(true);
                StringDecryptor.decrypt("");
                AdLogger.info(StringDecryptor.decrypt("") + cancelled);
            }
        } catch (Throwable ignored) {}
        try {
            if (this.timeoutTask != null && !this.timeoutTask.isCancelled()) {
                boolean cancelled = this.timeoutTask.cancel(true);
                StringDecryptor.decrypt("");
                AdLogger.debug(StringDecryptor.decrypt("") + cancelled);
            }
        } catch (Throwable ignored) {}
        activeLoaders.remove(this);
    }

    private void loadAds(final MediaConfig config) {
        if (config == null) {
            if (this.loading.getAndSet(false)) {
                if (this.callback != null) {
                    this.callback.onFailure();
                }
                this.release();
            }
            return;
        }
        RequestState state = new RequestState();
        state.attempt = 2;
        this.requester.request(config, state, this.adType, new ClientHandler.Callback() {
            @Override
            public final void onSuccess(ActionGroup result) {
                if (result.ads == null || result.ads.isEmpty()) {
                    if (NativeExpressAdLoader.this.loading.getAndSet(false)) {
                        if (NativeExpressAdLoader.this.listener != null) {
                            NativeExpressAdLoader.this.listener.onError(-3, StringTable.getMessage(-3));
                        }
                        if (NativeExpressAdLoader.this.callback != null) {
                            NativeExpressAdLoader.this.callback.onFailure();
                        }
                        NativeExpressAdLoader.this.release();
                    }
                } else {
                    NativeExpressAdLoader.this.ads = result.ads;
                    NativeExpressAdLoader.this.cachedAds = result.ads;
                    // Preload the images of each ad and, for cacheable video templates, queue the video download.
                    if (NativeExpressAdLoader.this.ads != null) {
                        for (AdRecord ad : NativeExpressAdLoader.this.ads) {
                            if (ad.hasValidImages() && ad.images != null && !ad.images.isEmpty()) {
                                for (StatusRecord imageInfo : ad.images) {
                                    if (!TextUtils.isEmpty(imageInfo.url)) {
                                        Analytics analytics = Analytics.getInstance(context);
                                        if (analytics.imageLoader == null) {
                                            analytics.prepareQueue();
                                            analytics.imageLoader = new ImageLoader2(analytics.queue);
                                        }
                                        ImageLoader2 imageLoader = analytics.imageLoader;
                                        String url = imageInfo.url;
                                        ImageLoader2.EmptyCallback imageListener = new ImageLoader2.EmptyCallback();
                                        int width = imageInfo.first;
                                        int height = imageInfo.second;
                                        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
                                        imageLoader.mainHandler.post(new ImageCallbackTask(imageLoader, imageListener));
                                        TaskExecutor.getInstance().submit(new ImageLoadTask(imageLoader, url, imageListener, width, height, scaleType), 5);
                                    }
                                }
                            }
                            if (ad.template == 5 || ad.template == 15) {
                                if (ad.rule != null && ad.rule.message != null) {
                                    int eventCode = AppUtils.getEventCode(ad.requestId);
                                    Services.getSessionManager();
                                    if (AdWhitelist.isWhitelisted(String.valueOf(eventCode))) {
                                        Services.getSessionManager();
                                        if (AdWhitelist.isCacheEnabled(String.valueOf(eventCode))) {
                                            PreloadVideo cacheConfig = new PreloadVideo();
                                            cacheConfig.url = ad.rule.message;
                                            cacheConfig.preloadSize = 204800;
                                            cacheConfig.fileName = ad.rule.url;
                                            PreloadManager manager = PreloadManager.getInstance();
                                            if (manager.start3()) {
                                                PreloadManager.PreloadThread queue = manager.thread;
                                                StringDecryptor.decrypt("");
                                                AdLogger.info(StringDecryptor.decrypt("") + queue.pool.size());
                                                PreloadManager.PreloadThread.Task task = queue.pool.poll();
                                                if (task == null) {
                                                    task = queue.new Task();
                                                }
                                                task.type = 0;
                                                task.source = cacheConfig;
                                                queue.enqueue(task);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (NativeExpressAdLoader.this.loading.getAndSet(false)) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public final void run() {
                                if (NativeExpressAdLoader.this.cachedAds != null && NativeExpressAdLoader.this.cachedAds.size() > 0) {
                                    if (NativeExpressAdLoader.this.listener != null) {
                                        List<ExpressAd> renderedAds = new ArrayList<>(NativeExpressAdLoader.this.cachedAds.size());
                                        for (AdRecord ad : NativeExpressAdLoader.this.cachedAds) {
                                            ExpressAd wrapper;
                                            if (NativeExpressAdLoader.this.adType != 5) {
                                                if (NativeExpressAdLoader.this.adType == 9) {
                                                    wrapper = new ExpressVideoRender(NativeExpressAdLoader.this.context, ad, NativeExpressAdLoader.this.config);
                                                } else {
                                                    switch (NativeExpressAdLoader.this.adType) {
                                                        case 1:
                                                            wrapper = new BannerAdView(NativeExpressAdLoader.this.context, ad, NativeExpressAdLoader.this.config);
                                                            break;
                                                        case 2:
                                                            wrapper = new InterstitialAdView(NativeExpressAdLoader.this.context, ad, NativeExpressAdLoader.this.config);
                                                            break;
                                                        default:
                                                            wrapper = null;
                                                            break;
                                                    }
                                                }
                                            } else if (ad.rule != null) {
                                                wrapper = new TemplateAdView(NativeExpressAdLoader.this.context, ad, NativeExpressAdLoader.this.config);
                                            } else {
                                                wrapper = new ExpressAdView(NativeExpressAdLoader.this.context, ad, NativeExpressAdLoader.this.config);
                                            }
                                            if (wrapper != null) {
                                                renderedAds.add(wrapper);
                                            }
                                        }
                                        if (!renderedAds.isEmpty()) {
                                            NativeExpressAdLoader.this.listener.onNativeExpressAdLoad(renderedAds);
                                        } else {
                                            NativeExpressAdLoader.this.listener.onError(103, StringTable.getMessage(103));
                                            String sessionId = "";
                                            if (NativeExpressAdLoader.this.ads != null && NativeExpressAdLoader.this.ads.size() > 0) {
                                                sessionId = AppUtils.getEventMessage(NativeExpressAdLoader.this.ads.get(0).requestId);
                                            }
                                            ReportPayload payload = new ReportPayload<>();
                                            payload.sequence = NativeExpressAdLoader.this.adType;
                                            payload.category = NativeExpressAdLoader.this.config.id;
                                            payload.sessionId = sessionId;
                                            payload.sendCount = 103;
                                            payload.userToken = StringTable.getMessage(103);
                                            Reporter.getInstance();
                                            Reporter.report(payload);
                                        }
                                    }
                                    if (NativeExpressAdLoader.this.callback != null) {
                                        NativeExpressAdLoader.this.callback.onSuccess(new ArrayList<>(NativeExpressAdLoader.this.cachedAds));
                                    }
                                } else {
                                    if (NativeExpressAdLoader.this.listener != null) {
                                        NativeExpressAdLoader.this.listener.onError(108, StringTable.getMessage(108));
                                        String sessionId = "";
                                        if (NativeExpressAdLoader.this.ads != null && NativeExpressAdLoader.this.ads.size() > 0) {
                                            sessionId = AppUtils.getEventMessage(NativeExpressAdLoader.this.ads.get(0).requestId);
                                        }
                                        ReportPayload payload = new ReportPayload<>();
                                        payload.sequence = NativeExpressAdLoader.this.adType;
                                        payload.category = NativeExpressAdLoader.this.config.id;
                                        payload.sessionId = sessionId;
                                        payload.sendCount = 108;
                                        payload.userToken = StringTable.getMessage(108);
                                        Reporter.getInstance();
                                        Reporter.report(payload);
                                    }
                                    if (NativeExpressAdLoader.this.callback != null) {
                                        NativeExpressAdLoader.this.callback.onFailure();
                                    }
                                }
                                NativeExpressAdLoader.this.release();
                            }
                        });
                    }
                }
            }

            @Override
            public final void onError(int code, String message) {
                if (NativeExpressAdLoader.this.loading.getAndSet(false)) {
                    if (NativeExpressAdLoader.this.listener != null) {
                        NativeExpressAdLoader.this.listener.onError(code, message);
                    }
                    if (NativeExpressAdLoader.this.callback != null) {
                        NativeExpressAdLoader.this.callback.onFailure();
                    }
                    NativeExpressAdLoader.this.release();
                }
            }
        });
    }
}
