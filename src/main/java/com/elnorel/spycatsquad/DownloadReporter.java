package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.c;

import org.json.JSONObject;

/**
 * Download facts for ad events: the task's key and details, and the result of a storage clean-up.
 */
public final class DownloadReporter {
    private static final DownloadReporter INSTANCE = new DownloadReporter();

    public static DownloadReporter start() {
        return INSTANCE;
    }

    public static void putTaskKey(JSONObject json, int downloadId) throws Exception {
        json.put("download_id", downloadId);
    }

    public static void putTaskDetails(JSONObject json, c info) {
        putTaskDetails(json, info, false);
    }

    public static void putTaskDetails(JSONObject json, c info, boolean withTimes) {
        if (json == null || info == null) {
            return;
        }
        try {
            json.put("url", info.ށ);
            json.put("status", info.އ());
            json.put("cur_bytes", info.ގ());
            json.put("total_bytes", info.ޣ);
            json.put("chunk_count", info.ޢ);
            json.put("retry_count", info.ޘ);
            if (withTimes) {
                json.put("download_time", info.ޱ);
                json.put("real_download_time", info.ࢠ);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tells the host's tracker how much room a clean-up before the download made.
    public static void report(c info, long freeBefore, long freeAfter, long required, long scanTime, long waited,
            boolean enough) {
        Tracker tracker = AppContext2.handler;
        if (tracker == null || info == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            putTaskKey(json, info.ނ());
            putTaskDetails(json, info);
            json.put("free_before", freeBefore);
            json.put("free_after", freeAfter);
            json.put("free_required", required);
            json.put("scan_time", scanTime);
            json.put("wait_time", waited);
            json.put("enough_space", enough);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEvent.Builder builder = new AdEvent.Builder();
        builder.url = "download_storage";
        builder.eventName = "clean_space";
        builder.enabled = true;
        builder.sourceId = info.ނ();
        builder.extras = json;
        builder.type = 2;
        tracker.onStart(builder.build());
    }
}
