package com.elnorel.spycatsquad;

/** An interstitial ad; its listener hears, on the main thread ({@link MainThreadCallback}), what the ad does. */
public interface InterstitialAd {
    interface InterstitialAdListener {
        void onAdLoaded();

        void onAdShown();

        void onAdClicked();

        void onAdDismissed();
    }
}
