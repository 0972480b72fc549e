package com.elnorel.spycatsquad;

import android.content.Context;

import com.bytedance.tea.crash.c;

public final class CrashReportHandler implements CrashListener {
    private Context context;

    public CrashReportHandler(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void onCrash(long timestamp, Thread thread, Throwable throwable) {
        CrashReportBuilder builder = CrashReportBuilder.create(timestamp, this.context, thread, throwable);
        CrashContextLogger.log(this.context, c.ؠ.j, Thread.currentThread().getName());
        HandlerRegistry instance = HandlerRegistry.getInstance();
        CrashReportBuilder report = instance.process(c.ؠ, builder);
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        reportBuilder.build(report.build());
    }
}
