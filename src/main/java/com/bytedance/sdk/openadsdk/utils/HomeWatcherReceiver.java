package com.bytedance.sdk.openadsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener when the user leaves for the home screen or the recent apps. */
public class HomeWatcherReceiver extends BroadcastReceiver {
    public u58f ֏;

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if (֏ == null || reason == null) {
            return;
        }
        if ("homekey".equals(reason)) {
            ֏.onHomePressed();
        } else if ("recentapps".equals(reason)) {
            ֏.onRecentAppsPressed();
        }
    }

    public interface u58f {
        void onHomePressed();

        void onRecentAppsPressed();
    }
}
