package com.elnorel.spycatsquad;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What is kept of an ad whose app download started: the ad and download ids, the app, the event fields.
 */
public final class AdDownloadRecord {
    public long id;
    public int downloadId;
    public String url;
    public String title;
    public String sourceName;
    public String category;
    public String placementId;
    public String token;
    public JSONObject extras;
    public long expireTime;
    public long mode;
    public long timestamp;
    public int type;
    public boolean enabled;
    public boolean verified;
    public final AtomicBoolean consumed = new AtomicBoolean(false);

    private AdDownloadRecord() {
    }

    public AdDownloadRecord(DownloadTaskInfo info, DeviceInfoProvider device, TaskState state) {
        this(info, device, state, 0);
    }

    public AdDownloadRecord(DownloadTaskInfo info, DeviceInfoProvider device, TaskState state, int downloadId) {
        this.downloadId = downloadId;
        this.timestamp = System.currentTimeMillis();
        if (info != null) {
            this.id = info.getTotalBytes();
            this.url = info.getUrl();
            this.title = info.getTitle();
            this.sourceName = info.getPackageName();
            this.placementId = info.getReferer();
            this.extras = info.getExtras();
            this.expireTime = info.getDownloadedBytes();
            this.enabled = info.isPartialSupported();
        }
        if (device != null) {
            this.category = device.getChannel();
            this.token = device.getVersion();
            this.verified = device.isLogin();
        }
        if (state != null) {
            this.type = state.getKind();
        }
    }

    // The ad's download model while this run still has it.
    public DownloadTaskInfo toAdInfo() {
        return DownloadCacheHolder.getInstance().getTask(id);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id).put("download_id", downloadId).put("url", url).put("title", title)
                    .put("package", sourceName).put("category", category).put("placement", placementId)
                    .put("token", token).put("extras", extras).put("expire", expireTime).put("mode", mode)
                    .put("time", timestamp).put("type", type).put("enabled", enabled).put("verified", verified)
                    .put("consumed", consumed.get());
        } catch (Exception e) {
            ActivityFinisher.logError(e);
        }
        return json;
    }

    public static AdDownloadRecord fromJson(JSONObject json) {
        AdDownloadRecord record = new AdDownloadRecord();
        record.id = json.optLong("id");
        record.downloadId = json.optInt("download_id");
        record.url = json.optString("url", null);
        record.title = json.optString("title", null);
        record.sourceName = json.optString("package", null);
        record.category = json.optString("category", null);
        record.placementId = json.optString("placement", null);
        record.token = json.optString("token", null);
        record.extras = json.optJSONObject("extras");
        record.expireTime = json.optLong("expire");
        record.mode = json.optLong("mode");
        record.timestamp = json.optLong("time");
        record.type = json.optInt("type");
        record.enabled = json.optBoolean("enabled");
        record.verified = json.optBoolean("verified");
        record.consumed.set(json.optBoolean("consumed"));
        return record;
    }
}
