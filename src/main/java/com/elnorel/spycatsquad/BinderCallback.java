package com.elnorel.spycatsquad;

import android.os.IBinder;

/** Told when the download service of the other process is bound, and when the binding is lost. */
public interface BinderCallback {
    void onServiceBound(IBinder binder);

    void onDisconnected();
}
