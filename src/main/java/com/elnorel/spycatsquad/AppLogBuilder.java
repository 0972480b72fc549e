package com.elnorel.spycatsquad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK core: keeps what the app set at start and hands out ad loaders.
 */
public final class AppLogBuilder implements SdkCore {
    String appId;
    String adUnitId;
    String placement;
    int format;
    String targetingKey;
    int timeoutMs;
    String locale;
    String region;
    int consentStatus;
    String extras;
    int retryCount;
    String userId;
    String sessionId;
    Object privacyConfig;

    @Override
    public AdLoadCallbacks createAdLoader(Context context) {
        return new AdLoader(context);
    }

    @Override
    public void start() {
        Logger6.log("sdk start", appId, adUnitId, placement, userId, sessionId);
    }

    @Override
    public SdkCore setAppId(String appId) {
        this.appId = appId;
        SdkConfig.getInstance().appKey = appId;
        SdkInitializer2.register(Services.getAppContext(), appId);
        return this;
    }

    @Override
    public SdkCore setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    @Override
    public SdkCore setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    @Override
    public SdkCore setFormat(int format) {
        this.format = format;
        return this;
    }

    @Override
    public SdkCore setTargetingKey(String targetingKey) {
        this.targetingKey = targetingKey;
        return this;
    }

    @Override
    public SdkCore setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    @Override
    public SdkCore setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    @Override
    public SdkCore setRegion(String region) {
        this.region = region;
        return this;
    }

    @Override
    public SdkCore setConsentStatus(int consentStatus) {
        this.consentStatus = consentStatus;
        return this;
    }

    @Override
    public SdkCore setExtras(String extras) {
        this.extras = extras;
        SdkConfig.getInstance().customInfo = extras;
        return this;
    }

    @Override
    public SdkCore setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    @Override
    public SdkCore setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public SdkCore setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    @Override
    public SdkCore setPrivacyConfig(Object privacyConfig) {
        this.privacyConfig = privacyConfig;
        SdkConfig.getInstance().carrierConfig = privacyConfig;
        return this;
    }

    /**
     * Loads one full-screen express ad through {@link NativeExpressAdLoader}, shows it in the requesting activity
     * and reports the end (close, error or time-out) to the app's listener once, on the main thread.
     */
    static final class AdLoader implements AdLoadCallbacks {
        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        AdLoader(Context context) {
            this.context = context;
        }

        @Override
        public void preloadNativeExpressAd(MediaConfig config, final InterstitialAdListener listener, int timeoutMs) {
            final AtomicBoolean done = new AtomicBoolean(false);
            final Runnable timeout = new Runnable() {
                @Override
                public void run() {
                    if (done.compareAndSet(false, true)) {
                        listener.onError(-2, StringTable.getMessage(-2));
                    }
                }
            };
            mainHandler.postDelayed(timeout, timeoutMs);
            final int showMs = timeoutMs;
            final Runnable close = new Runnable() {
                @Override
                public void run() {
                    if (done.compareAndSet(false, true)) {
                        listener.onAdClose();
                    }
                }
            };
            NativeExpressAdLoader.create(context).load(config, 5, new NativeExpressAdListener() {
                @Override
                public void onError(final int code, final String message) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mainHandler.removeCallbacks(timeout);
                            if (done.compareAndSet(false, true)) {
                                listener.onError(code, message);
                            }
                        }
                    });
                }

                @Override
                public void onNativeExpressAdLoad(final List<ExpressAd> ads) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mainHandler.removeCallbacks(timeout);
                            if (!done.get()) {
                                show(ads.get(0), listener, done);
                                mainHandler.postDelayed(close, showMs);
                                // once the splash stops (a clicked ad's landing page over it), its time no longer
                                // runs: the splash's own onResume goes on to the main screen on the return (the
                                // Application's callbacks: an Activity takes its own only from API 29, minSdk is 21)
                                ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                                    @Override
                                    public void onActivityStopped(Activity activity) {
                                        if (activity == context) {
                                            mainHandler.removeCallbacks(close);
                                        }
                                    }

                                    @Override
                                    public void onActivityCreated(Activity activity, Bundle state) {
                                    }

                                    @Override
                                    public void onActivityStarted(Activity activity) {
                                    }

                                    @Override
                                    public void onActivityResumed(Activity activity) {
                                    }

                                    @Override
                                    public void onActivityPaused(Activity activity) {
                                    }

                                    @Override
                                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                                    }

                                    @Override
                                    public void onActivityDestroyed(Activity activity) {
                                        if (activity == context) {
                                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }

        /**
         * Requests a reward video ad (ad type 7) from the ad server, preloads its video into {@link MediaFileCache},
         * and hands the ad as a {@link RewardVideoLoader} to the listener.
         */
        @Override
        public void loadRewardVideoAd(final MediaConfig config, final RewardVideoAdLoadListener listener) {
            Services.getLocalStore().request(config, new RequestState(), 7, new ClientHandler.Callback() {
                @Override
                public void onError(final int code, final String message) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(code, message);
                        }
                    });
                }

                @Override
                public void onSuccess(ActionGroup group) {
                    if (group.ads == null || group.ads.isEmpty()) {
                        onError(-3, StringTable.getMessage(-3));
                        return;
                    }
                    final AdRecord ad = group.ads.get(0);
                    MediaFileCache.getInstance(context).preload(ad, null);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRewardVideoAdLoad(new RewardVideoLoader(context, ad, config));
                        }
                    });
                }
            });
        }

        /** The full-screen video ad (ad type 8): {@link ConnectivityQueue} loads it and caches its video. */
        @Override
        public void loadFullScreenVideoAd(final MediaConfig config, final NativeAdApi.NativeAdListener listener) {
            ConnectivityQueue.getInstance(context).load(config, new NativeAdApi.NativeAdListener() {
                @Override
                public void onError(final int code, final String message) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(code, message);
                        }
                    });
                }

                @Override
                public void onAdLoaded(final LoadResult result) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdLoaded(result);
                        }
                    });
                }
            });
        }

        /** Shows the ad in the splash's container; its close, or the end of its time, ends the splash. */
        void show(ExpressAd ad, final InterstitialAdListener listener, final AtomicBoolean done) {
            ad.setInteractionListener(new ExpressAd.ExpressAdListener() {
                @Override
                public void onAdShow(View view, int type) {
                    listener.onAdShow();
                }

                @Override
                public void onAdDismiss() {
                    if (done.compareAndSet(false, true)) {
                        listener.onAdClose();
                    }
                }
            });
            ViewGroup container = ((Activity) context).findViewById(AdResources.Id.splash_container);
            container.removeAllViews();
            container.addView(ad.getView());
        }
    }
}
