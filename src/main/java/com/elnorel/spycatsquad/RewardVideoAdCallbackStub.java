package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Looper;

/**
 * Binder side of an app's {@link RewardVideoAd.RewardVideoAdListener}: the reward activity's process calls it
 * through {@link CallbackManager}; each call is handed to the listener on the main thread.
 */
public final class RewardVideoAdCallbackStub extends RewardVideoAdCallback.Stub {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile RewardVideoAd.RewardVideoAdListener listener;

    public RewardVideoAdCallbackStub(RewardVideoAd.RewardVideoAdListener listener) {
        this.listener = listener;
    }

    private void post(final int what, final boolean verified, final int amount, final String name) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(listener, what, verified, amount, name);
            }
        });
    }

    /** Hands event {@code what} (1 show, 2 click, 3 close, 4 video complete, 5 reward verified, 6 reward, else error). */
    public static void dispatch(RewardVideoAd.RewardVideoAdListener l, int what, boolean verified, int amount, String name) {
        if (l == null) {
            return;
        }
        switch (what) {
            case 1: l.onAdShow(); break;
            case 2: l.onAdClick(); break;
            case 3: l.onAdClose(); break;
            case 4: l.onVideoComplete(); break;
            case 5: l.onRewardVerify(); break;
            case 6: l.onEvent(verified, amount, name); break;
            default: l.onAdError(); break;
        }
    }

    @Override
    public void onAdShow() {
        post(1, false, 0, null);
    }

    @Override
    public void onAdClick() {
        post(2, false, 0, null);
    }

    @Override
    public void onAdClose() {
        post(3, false, 0, null);
    }

    @Override
    public void onVideoComplete() {
        post(4, false, 0, null);
    }

    @Override
    public void onRewardVerify() {
        post(5, false, 0, null);
    }

    @Override
    public void onEvent(boolean verified, int amount, String name) {
        post(6, verified, amount, name);
    }

    @Override
    public void onAdError() {
        post(7, false, 0, null);
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
