package com.bytedance.sdk.openadsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener when the user leaves for the home screen or the recent apps. */
public class HomeWatcherReceiver extends BroadcastReceiver {
    public Listener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if (listener == null || reason == null) {
            return;
        }
        if ("homekey".equals(reason)) {
            listener.onHomePressed();
        } else if ("recentapps".equals(reason)) {
            listener.onRecentAppsPressed();
        }
    }

    public interface Listener {
        void onHomePressed();

        void onRecentAppsPressed();
    }
}
