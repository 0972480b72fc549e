package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.embedapplog.AppLog;

import org.json.JSONObject;

class ReportTask2 extends FetchTask {

    private final static long[] intervals = new long[]{60000L};
    private final EventDatabase reporter;
    private final JsonUtils appInfo;
    private long lastReportTime;

    ReportTask2(Context context, JsonUtils appInfo, EventDatabase reporter) {
        super(context);
        this.reporter = reporter;
        this.appInfo = appInfo;
    }

    @Override
    final boolean isReady() {
        return false;
    }

    @Override
    long computeDelay() {
        return lastReportTime + 60000L;
    }

    @Override
    final long[] getBackoffSteps() {
        return intervals;
    }

    @Override
    public boolean doFetch() {
        long nowTime = System.currentTimeMillis();
        SessionManager sessionManager = AppLogEngine.getSessionManager();
        if (sessionManager != null) {
            Bundle bundle = sessionManager.buildBundle(nowTime, 50000);
            if (bundle != null) {
                AppLog.onEventV3(StringDecryptor.decrypt(""), bundle);
                AppLog.flush();
            }
        }
        boolean result = false;
        if (appInfo.getMode() != 0) {
            JSONObject gameData = appInfo.buildPayload();
            if (gameData != null) {
                result = reporter.processSessions(gameData);
                lastReportTime = System.currentTimeMillis();
            } else {
                DebugLogger.logFailure();
            }
        }
        return result;
    }

    @Override
    final String getTag() {
        return StringDecryptor.decrypt("");
    }
}
