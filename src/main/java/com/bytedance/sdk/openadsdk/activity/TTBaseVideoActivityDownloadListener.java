package com.bytedance.sdk.openadsdk.activity;

import android.webkit.DownloadListener;

import com.elnorel.spycatsquad.AdControllerFactory;
import com.elnorel.spycatsquad.EventHost;

final class TTBaseVideoActivityDownloadListener implements DownloadListener {

    final TTBaseVideoActivity activity;

    TTBaseVideoActivityDownloadListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (activity.downloadTasks.containsKey(url)) {
            EventHost handler = activity.downloadTasks.get(url);
            if (handler != null) {
                handler.destroy();
            }
        } else {
            String packageName = activity.adData != null && activity.adData.icon != null ? activity.adData.icon.url : null;
            EventHost handler = AdControllerFactory.create(activity, url, packageName);
            activity.downloadTasks.put(url, handler);
            handler.destroy();
        }
        activity.resetPlayerState();
    }
}
