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
}
