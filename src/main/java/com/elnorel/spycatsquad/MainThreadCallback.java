package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadCallback extends RemoteControl.Stub {
    private InterstitialAd.InterstitialAdListener listener;
    private Handler handler;

    public MainThreadCallback(InterstitialAd.InterstitialAdListener listener) {
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    private Handler getHandler() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        return this.handler;
    }

    @Override
    public final void start() {
        this.listener = null;
        this.handler = null;
    }

    @Override
    public final void stop() {
        this.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (MainThreadCallback.this.listener != null) {
                    MainThreadCallback.this.listener.onAdLoaded();
                }

            }
        });
    }

    @Override
    public final void pause() {
        this.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (MainThreadCallback.this.listener != null) {
                    MainThreadCallback.this.listener.onAdShown();
                }

            }
        });
    }

    @Override
    public final void resume() {
        this.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (MainThreadCallback.this.listener != null) {
                    MainThreadCallback.this.listener.onAdClicked();
                }

            }
        });
    }

    @Override
    public final void bind() {
        this.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (MainThreadCallback.this.listener != null) {
                    MainThreadCallback.this.listener.onAdDismissed();
                }

            }
        });
    }

    @Override
    public final void unbind() {
        this.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (MainThreadCallback.this.listener != null) {
                    InterstitialAd.InterstitialAdListener currentListener = MainThreadCallback.this.listener;
                }

            }
        });
    }
}
