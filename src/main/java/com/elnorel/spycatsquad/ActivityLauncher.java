package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;

/** Starts an activity and reports a failure to start it (no activity found, security) to the callback. */
public final class ActivityLauncher {

    public static void start(Context context, Intent intent, Callback callback) {
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    public interface Callback {
        void onError(Throwable e);
    }
}
