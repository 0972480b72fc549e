package com.elnorel.spycatsquad;

import android.content.Context;

final class BackgroundReportTask extends ReportTask2 {

    private boolean reported;

    BackgroundReportTask(Context context, JsonUtils appInfo, EventDatabase reporter) {
        super(context, appInfo, reporter);
    }

    @Override
    final long computeDelay() {
        return reported?Long.MAX_VALUE : 0;
    }

    @Override
    public final boolean doFetch() {
        boolean result = super.doFetch();
        reported = result;
        return result;
    }
}
