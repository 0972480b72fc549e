package com.bytedance.sdk.openadsdk.report;

import android.text.TextUtils;

import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.AppUtils;
import com.elnorel.spycatsquad.EventReporter;
import com.elnorel.spycatsquad.Logger6;
import com.elnorel.spycatsquad.Services;
import com.elnorel.spycatsquad.StringDecryptor;
import com.elnorel.spycatsquad.TaskExecutor;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ReportManager {

    private static volatile ReportManager instance;

    private Map<String, Object> extras;
    private RetryConfig config = new RetryConfig();
    private ReportTask pendingTask;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null)
                    instance = new ReportManager();
            }
        }
        return instance;
    }

    private static void submitTask(ReportTask task) {
        if (task == null) {
            return;
        }
        TaskExecutor.getInstance().schedule(task, 5);
    }

    public final void scheduleReport(AdRecord ad, String tag) {
        pendingTask = ReportTask.create(ad, tag, extras);
        TaskExecutor.getInstance();
        TaskExecutor.postDelayed(new ScheduledRunnable(), 0);
    }

    static final class RetryConfig {
        public int delayMs = 500;
        public int timeoutMs = 5000;
    }

    static class ReportTask implements Serializable, Runnable {
        public final AtomicInteger retryCount = new AtomicInteger(0);
        public final AtomicBoolean realtime = new AtomicBoolean(false);
        public AdRecord adInfo;
        public String tag;
        public Map<String, Object> params;

        public ReportTask() {
        }

        private ReportTask(AdRecord ad, String tag, Map<String, Object> params) {
            this.adInfo = ad;
            this.tag = tag;
            this.params = params;
        }

        public static ReportTask create(AdRecord ad, String tag, Map<String, Object> params) {
            return new ReportTask(ad, tag, params);
        }

        @Override
        public void run() {
            if (adInfo == null || TextUtils.isEmpty(tag)) {
                StringDecryptor.decrypt("");
                Logger6.logWarning();
            } else {
                String channel = StringDecryptor.decrypt(realtime.get() ? "" : "");
                EventReporter.reportMapEventSilently(Services.getAppContext(), adInfo, tag, channel, params);
            }
        }

        public final ReportTask setRealtime(boolean realtime) {
            this.realtime.set(realtime);
            return this;
        }
    }

    final class ScheduledRunnable implements Runnable {
        private int pendingRounds = 100;

        public ScheduledRunnable() {
        }

        @Override
        public final void run() {
            if (pendingRounds == 100 && ReportManager.this.pendingTask != null) {
                ReportManager outer = ReportManager.this;
                ReportTask task = outer.pendingTask;
                if (task != null) {
                    Services.getAppContext().getPackageName();
                    if (AppUtils.shouldDefer()) {
                        if (task != null) {
                            task.retryCount.incrementAndGet();
                            if (task.retryCount.get() * outer.config.delayMs > outer.config.timeoutMs) {
                                submitTask(task.setRealtime(false));
                            } else {
                                TaskExecutor.getInstance();
                                TaskExecutor.postDelayed(outer.new ScheduledRunnable(), outer.config.delayMs);
                            }
                        }
                    } else
                        submitTask(task.setRealtime(true));
                }
            }
        }
    }
}
