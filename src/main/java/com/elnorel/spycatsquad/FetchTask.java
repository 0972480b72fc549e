package com.elnorel.spycatsquad;

import android.content.Context;

import org.json.JSONException;

abstract class FetchTask {
    private int failCount = 0;
    boolean failedFlag;
    final Context context;

    FetchTask(Context context) {
        this.context = context;
    }

    abstract boolean isReady();

    /**
     * 返回下次执行该 Task 的时间点（毫秒时间戳）。
     */
    abstract long computeDelay();

    /**
     * isReady() 为真且当前无网络时返回 60 秒；
     * 未到下次执行时间时返回剩余时长；否则执行 doFetch，
     * 成功时返回距下次执行的时长，失败时返回重试间隔。
     */
    final long getNextDelay() {
        long currentTimeMillis;
        long delay;
        if (isReady() && !NetworkUtils.isNetworkAvailable(this.context)) {
            currentTimeMillis = 0L;
        } else {
            currentTimeMillis = 1;
        }
        if (currentTimeMillis == 0) {
            return 60000L;
        }
        long computeDelay = computeDelay();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (computeDelay > currentTimeMillis2 + 1000) {
            return computeDelay - currentTimeMillis2;
        }

        boolean doFetch;
        try {
            doFetch = doFetch();
        } catch (Exception e) {
            DebugLogger.logFailure();
            doFetch = false;
        }
        if (doFetch) {
            delay = computeDelay() - System.currentTimeMillis();
            this.failCount = 0;
        } else {
            // 按连续失败次数依次取重试间隔
            long[] getBackoffSteps = getBackoffSteps();
            int i = this.failCount;
            this.failCount = i + 1;
            delay = getBackoffSteps[i % getBackoffSteps.length];
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getTag());
        sb.append(StringDecryptor.decrypt(""));
        sb.append(doFetch);
        sb.append(" ");
        sb.append(delay);
        DebugLogger.logPause();
        return delay;
    }

    // doFetch() 完成 Task 相关功能，已完成返回true,未完成返回false。
    abstract boolean doFetch() throws JSONException;

    /**
     * doFetch 失败后依次使用的重试间隔（毫秒）。
     */
    abstract long[] getBackoffSteps();

    abstract String getTag();
}
