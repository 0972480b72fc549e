package com.ss.android.socialbase.downloader.impls;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.elnorel.spycatsquad.DownloadCenter;
import com.elnorel.spycatsquad.Logger2;
import com.elnorel.spycatsquad.StringDecryptor;
import com.elnorel.spycatsquad.TaskScheduler;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

@TargetApi(21)
public class RetryJobSchedulerService extends JobService {

    public static void scheduleRetry(DownloadInfo downloadInfo, long delay, boolean wifiRequired, int retryStrategy) {
        if (downloadInfo == null || delay <= 0) {
            return;
        }
        Context appCtx = DownloadCenter.getAppContext();
        if (appCtx == null) {
            return;
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) appCtx.getSystemService(StringDecryptor.decrypt(""));
            if (jobScheduler == null) {
                return;
            }
            try {
                jobScheduler.cancel(downloadInfo.getId());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            final int NETWORK_WIFI_FLAG = 2;
            final int NETWORK_ANY_FLAG = 1;

            long interval = 1000;
            long deadline = 0;
            if (retryStrategy != 0 && (!wifiRequired || retryStrategy == 2)) {
                interval = delay;
                deadline = delay + 60 * 1000;
            }

            JobInfo.Builder builder = new JobInfo
                    .Builder(
                    downloadInfo.getId(),
                    new ComponentName(
                            appCtx.getPackageName(),
                            RetryJobSchedulerService.class.getName()
                    )
            )
                    .setMinimumLatency(interval)
                    .setRequiredNetworkType(wifiRequired ? NETWORK_WIFI_FLAG : NETWORK_ANY_FLAG)
                    .setRequiresCharging(false).setRequiresDeviceIdle(false);
            if (deadline > 0) {
                builder = builder.setOverrideDeadline(deadline);
            }
            int scheduleStatus = jobScheduler.schedule(builder.build());
            if (scheduleStatus <= 0) {
                Logger2.verbose(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + scheduleStatus);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadCenter.init(this);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (params != null) {
            int jobId = params.getJobId();
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + jobId);
            TaskScheduler.getInstance().onJobStarted(jobId);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
