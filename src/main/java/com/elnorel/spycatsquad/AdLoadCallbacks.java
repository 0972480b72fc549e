package com.elnorel.spycatsquad;

import java.util.List;

/**
 * The ad loader the app gets from {@link SdkCore#createAdLoader}.
 */
public interface AdLoadCallbacks {

    /**
     * Requests a full-screen express ad for {@code config}, shows it in the requesting activity and tells
     * {@code listener} when it is done; {@code onError} comes on failure and when {@code timeoutMs} passes first.
     */
    void preloadNativeExpressAd(MediaConfig config, InterstitialAdListener listener, int timeoutMs);

    /**
     * Requests a reward video ad for {@code config}, preloads the slot's video into the video cache and hands the ad
     * to {@code listener} on the main thread; {@code onError} comes on failure.
     */
    void loadRewardVideoAd(MediaConfig config, RewardVideoAdLoadListener listener);

    /**
     * Requests a full-screen video ad for {@code config} through {@link ConnectivityQueue}, which caches its video,
     * and hands the ad to {@code listener} on the main thread as a {@link LoadResult}; {@code onError} comes on failure.
     */
    void loadFullScreenVideoAd(MediaConfig config, NativeAdApi.NativeAdListener listener);

    interface InterstitialAdListener {
        void onError(int code, String message);

        default void onAdShow() {
        }

        default void onAdClose() {
            onError(0, null);
        }
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<ExpressAd> ads);
    }

    interface RewardVideoAdLoadListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(RewardVideoAd ad);
    }
}
