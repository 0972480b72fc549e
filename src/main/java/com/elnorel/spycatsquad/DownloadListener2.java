package com.elnorel.spycatsquad;

import org.json.JSONObject;

/**
 * Receives the monitor report of a download (see DownloadReporter2).
 */
public interface DownloadListener2 {
    String getUrl();

    void onReport(JSONObject report);
}
