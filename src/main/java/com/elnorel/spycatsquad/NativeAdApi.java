package com.elnorel.spycatsquad;

/** Callbacks of a native ad load that caches the ad's video. */
public interface NativeAdApi {
    interface NativeAdListener {
        void onError(int code, String message);

        void onAdLoaded(LoadResult result);
    }
}
