package com.bytedance.sdk.openadsdk.activity;

import com.elnorel.spycatsquad.Logger6;
import com.elnorel.spycatsquad.StringDecryptor;

final class TTBaseVideoActivityReportTask implements Runnable {
    final TTBaseVideoActivity activity;
    final String eventTag;
    final String label;
    final String extra;
    final long startTime;
    final long endTime;

    TTBaseVideoActivityReportTask(TTBaseVideoActivity activity, String eventTag, String label, String extra) {
        this.activity = activity;
        this.eventTag = eventTag;
        startTime = 0;
        endTime = 0;
        this.label = label;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            TTBaseVideoActivity.getDefaultAdManager().dispatch(activity.adUnitId, eventTag, startTime, endTime, label, extra);
        } catch (Throwable e) {
            StringDecryptor.decrypt("");
            Logger6.logError(StringDecryptor.decrypt(""), e);
        }
    }
}
