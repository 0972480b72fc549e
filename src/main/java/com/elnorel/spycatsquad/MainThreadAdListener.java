package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadAdListener extends IAdService.Stub {
    private DelayedCallbackRegistry.DelayedCallback delegate;
    private Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadAdListener(DelayedCallbackRegistry.DelayedCallback delegate) {
        this.delegate = delegate;
    }

    private void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    @Override
    public final void start() {
        StringDecryptor.decrypt("");
        AdLogger.info(StringDecryptor.decrypt(""));
        this.post(new Runnable() {
            @Override
            public final void run() {
                if (MainThreadAdListener.this.delegate != null) {
                    MainThreadAdListener.this.delegate.onSuccess();
                }
            }
        });
    }

    @Override
    public final void pause() {
        StringDecryptor.decrypt("");
        AdLogger.info(StringDecryptor.decrypt(""));
        this.post(new Runnable() {
            @Override
            public final void run() {
                if (MainThreadAdListener.this.delegate != null) {
                    MainThreadAdListener.this.delegate.onFailure();
                }
            }
        });
    }

    @Override
    public final void stop() {
        StringDecryptor.decrypt("");
        AdLogger.info(StringDecryptor.decrypt(""));
        this.post(new Runnable() {
            @Override
            public final void run() {
                if (MainThreadAdListener.this.delegate != null) {
                    MainThreadAdListener.this.delegate.onCancel();
                }
            }
        });
    }
}
