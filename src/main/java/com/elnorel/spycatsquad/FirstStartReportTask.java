package com.elnorel.spycatsquad;

/**
 * Run on the first start of an ad's download: keeps the ad's record (for the install and retry reports of
 * later runs) and reports the first start.
 */
public final class FirstStartReportTask implements Runnable {
    private final DownloadTaskInfo info;
    private final TaskState state;
    private final DeviceInfoProvider device;

    public FirstStartReportTask(DownloadHandlerCache cache, DownloadTaskInfo info, TaskState state, DeviceInfoProvider device) {
        this.info = info;
        this.state = state;
        this.device = device;
    }

    @Override
    public void run() {
        if (info == null) {
            return;
        }
        AdDownloadRecord record = new AdDownloadRecord(info, device, state);
        AdDownloadRecord started = DownloadCacheHolder.getInstance().getAdRecord(record.id);
        record.downloadId = started == null ? 0 : started.downloadId;
        DownloadCacheHolder.getInstance().addRecord(record);
        AdDownloadEventReporter.InstanceHolder.init();
        AdDownloadEventReporter.report(StringDecryptor.decrypt(""), record);
    }
}
