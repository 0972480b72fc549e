/*
 * Handles an uncaught Java crash by building a report for the crashed thread and time, and logging
 * the crash context. The registry's handlers then process the report for CrashType.JAVA, and
 * ReportBuilder stores the result before the upload service is started. Each step feeds the next,
 * so the report is fully built before the service starts.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;

import com.bytedance.tea.crash.CrashType;
import com.bytedance.tea.crash.upload.CrashUploadService;

public final class CrashReportHandler implements CrashListener {
    private Context context;

    public CrashReportHandler(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void onCrash(long timestamp, Thread thread, Throwable throwable) {
        CrashReportBuilder builder = CrashReportBuilder.create(timestamp, this.context, thread, throwable);
        // Logs the name of the thread running onCrash, which need not be the crashed thread passed
        // in.
        CrashContextLogger.log(this.context, CrashType.JAVA.reportName, Thread.currentThread().getName());
        HandlerRegistry instance = HandlerRegistry.getInstance();
        CrashReportBuilder report = instance.process(CrashType.JAVA, builder);
        ReportBuilder reportBuilder = ReportBuilder.getInstance();
        reportBuilder.build(report.build());
        // the dying process hands the stored report to the upload service's own process
        this.context.startService(new Intent(this.context, CrashUploadService.class));
    }
}
