package com.elnorel.spycatsquad;

import android.content.Context;

import com.bytedance.tea.crash.CrashType;

/**
 * Fills a report with the header fields of its kind (java crashes through {@link CrashEventParams}).
 */
public final class HandlerRegistry {
    private static final HandlerRegistry instance = new HandlerRegistry();

    public static HandlerRegistry getInstance() {
        return instance;
    }

    public CrashReportBuilder process(CrashType type, CrashReportBuilder builder) {
        Context context = AppConfig.getContext();
        DownloadProgressTracker state = new DownloadProgressTracker(context);
        CrashReportParams params;
        if (type == CrashType.JAVA) {
            params = new CrashEventParams(context, AppConfig.getCommon(), state);
        } else {
            params = new CrashReportParams(type, context, AppConfig.getCommon(), state) {
            };
        }
        return params.buildParams(builder);
    }
}
