package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of the ad downloads, by ad id: the ad's download model, its event config and controller,
 * and the records of started downloads (also kept by DownloadDbWriter.ReportSender).
 */
public final class DownloadCacheHolder {
    private static final DownloadCacheHolder INSTANCE = new DownloadCacheHolder();
    public final Map<Long, DownloadTaskInfo> tasks = new ConcurrentHashMap<>();
    public final Map<Long, TaskState> states = new ConcurrentHashMap<>();
    public final Map<Long, DeviceInfoProvider> devices = new ConcurrentHashMap<>();
    public final Map<Long, AdDownloadRecord> adRecords = new ConcurrentHashMap<>();

    public static DownloadCacheHolder getInstance() {
        return INSTANCE;
    }

    /** An ad's download model, its event config and its controller, as one. */
    public static final class TaskRecord {
        public long id;
        public DownloadTaskInfo info;
        public DeviceInfoProvider device;
        public TaskState state;

        public boolean isInvalid() {
            return id <= 0 || info == null || device == null || state == null;
        }
    }

    public DownloadTaskInfo getTask(long id) {
        return tasks.get(id);
    }

    public void setState(long id, TaskState state) {
        if (state != null) {
            states.put(id, state);
        }
    }

    public void setNetConfig(long id, DeviceInfoProvider device) {
        if (device != null) {
            devices.put(id, device);
        }
    }

    public TaskRecord getTaskRecord(long id) {
        TaskRecord record = new TaskRecord();
        record.id = id;
        record.info = tasks.get(id);
        record.device = devices.get(id);
        record.state = states.get(id);
        return record;
    }

    public AdDownloadRecord getAdRecord(long id) {
        return adRecords.get(id);
    }

    // The record of the ad whose download this is (same download id, else same url).
    public AdDownloadRecord getAdRecord(DownloadInfo info) {
        if (info == null) {
            return null;
        }
        for (AdDownloadRecord record : adRecords.values()) {
            if (record.downloadId == info.getId()) {
                return record;
            }
        }
        for (AdDownloadRecord record : adRecords.values()) {
            if (record.url != null && record.url.equals(info.url)) {
                return record;
            }
        }
        return null;
    }

    public void addRecord(AdDownloadRecord record) {
        if (record != null) {
            adRecords.put(record.id, record);
            DownloadDbWriter.ReportSender.getInstance().save(record);
        }
    }

    // Loads the records saved by earlier runs that this run does not know yet.
    public void flush() {
        for (AdDownloadRecord record : DownloadDbWriter.ReportSender.getInstance().load()) {
            if (!adRecords.containsKey(record.id)) {
                adRecords.put(record.id, record);
            }
        }
    }
}
