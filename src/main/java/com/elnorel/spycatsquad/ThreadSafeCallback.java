/*
 * Adapts a PermissionManager.Callback to the RemoteService stub. execute() becomes onSuccess and
 * execute(String) becomes onFailure, each run as a posted task.
 */
package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Looper;

/**
 * 将回调转到主线程执行
 */
public final class ThreadSafeCallback extends RemoteService.RemoteServiceStub {
    private PermissionManager.Callback callback;

    private Handler handler = new Handler(Looper.getMainLooper());

    public ThreadSafeCallback(PermissionManager.Callback callback) {
        this.callback = callback;
    }

    private void addTask(Runnable r) {
        // The handler is set when the field is declared; this only rebuilds it if it has been
        // cleared.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        handler.post(r);
    }

    @Override
    public final void execute() {
        addTask(new Runnable() {
            @Override
            public final void run() {
                // With a null callback, the posted task does nothing.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public final void execute(String str) {
        addTask(new Runnable() {
            @Override
            public final void run() {
                if (callback != null) {
                    // The failure message is captured when execute is called and delivered
                    // unchanged.
                    callback.onFailure(str);
                }
            }
        });
    }
}
