package com.elnorel.spycatsquad;

import android.content.Context;

import org.json.JSONObject;

/**
 * App-download control that a web ad page drives through {@link WebAdBridge}; {@link TaskManager} implements it.
 */
public interface WebDownloadControl {
    void stopAllHosts();

    void stop();

    void release();

    void dismiss(JSONObject data);

    void load(Context context, JSONObject data, String requestId, int adType, boolean autoClose);

    void report(JSONObject data);

    void close(Context context, JSONObject data);
}
