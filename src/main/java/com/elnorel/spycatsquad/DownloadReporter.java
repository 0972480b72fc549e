package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

import org.json.JSONObject;

/**
 * Download facts for ad events, under the keys of the download monitor's report (DownloadMonitorReporter.buildJson):
 * the task's key and details, and the result of a storage clean-up.
 */
public final class DownloadReporter {

    public static void start() {
        AdDownloadEventReporter.InstanceHolder.init();
    }

    public static void putTaskKey(JSONObject json, int downloadId) throws Exception {
        json.put(StringDecryptor.decrypt(""), downloadId);
    }

    public static void putTaskDetails(JSONObject json, DownloadInfo info) {
        putTaskDetails(json, info, false);
    }

    // the monitor report's task fields; with the task's status where the caller reports a result
    public static void putTaskDetails(JSONObject json, DownloadInfo info, boolean withStatus) {
        if (info != null) {
            ActivityFinisher.putExtras(DownloadMonitorReporter.buildJson(null, info, null, withStatus ? info.getStatus() : 0), json);
        }
    }

    // Tells the ad's download events how much room a clean-up before the download made.
    public static void report(DownloadInfo info, long freeBefore, long freeAfter, long required, long scanTime, long waited,
            boolean enough) {
        AdDownloadRecord record = DownloadCacheHolder.getInstance().getAdRecord(info);
        if (record == null) {
            return;
        }
        JSONObject json = new JSONObject();
        putTaskDetails(json, info);
        try {
            json.put(StringDecryptor.decrypt(""), freeBefore);
            json.put(StringDecryptor.decrypt(""), freeAfter);
            json.put(StringDecryptor.decrypt(""), required);
            json.put(StringDecryptor.decrypt(""), scanTime);
            json.put(StringDecryptor.decrypt(""), waited);
            json.put(StringDecryptor.decrypt(""), enough);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdDownloadEventReporter.report(record.category, StringDecryptor.decrypt(""), json, record);
    }
}
