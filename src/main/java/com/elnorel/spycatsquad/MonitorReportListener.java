package com.elnorel.spycatsquad;

import org.json.JSONObject;

/**
 * Receives the monitor report of a download (see DownloadMonitorReporter).
 */
public interface MonitorReportListener {
    String getUrl();

    void onReport(JSONObject report);
}
