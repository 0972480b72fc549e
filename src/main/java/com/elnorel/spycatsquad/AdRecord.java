package com.elnorel.spycatsquad;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdRecord {
    public int adType;
    public int clickType;
    public String content;
    public String description;
    public String landingUrl;
    public String name;
    public String slotId;
    public String title;
    public ActionTarget endCard;
    public AdMetrics metrics;
    public JSONObject extraJson;
    public List<StatusRecord> images;
    public StatusRecord icon;
    public StatusRecord banner;
    public MediaConfig appInfo;
    public Map<String, Object> extras;
    public List<String> clickUrls;
    public List<ConfigEntry> events;
    public AdLayout layout;
    public String requestId;
    public Telemetry rule;
    public List<String> impressionUrls;
    public String sessionId;
    public long timestamp;
    public String uniqueId;
    public AdSlot video;
    public AdDeviceInfo requestInfo;
    public int delay;
    public int displayMode;
    public int errorLevel;
    public int id;
    public int loadState;
    public int loadStatus;
    public int priority;
    public int sequence;
    public int skipDelay;
    public int template;
    public int version;
    public boolean loaded;
    public boolean muted;
    public boolean skipAllowed;
    /** Landing-page mode; 1 keeps a page from loading URLs it cannot open. */
    public int mode;
    public String location;
    /** Call-to-action text and card layout style (video ads). */
    public String buttonText;
    public String layoutStyle;

    public AdRecord() {
        this.images = new ArrayList();
        this.impressionUrls = new ArrayList();
        this.clickUrls = new ArrayList();
        this.uniqueId = StringDecryptor.decrypt("");
        this.events = new ArrayList();
        this.loadStatus = 0;
        this.errorLevel = -200;
        this.sequence = 0;
        this.metrics = new AdMetrics();
        this.version = 1;
        this.delay = 0;
        this.displayMode = 0;
        this.skipDelay = 0;
    }

    private JSONObject eventToJson(ConfigEntry entry) {
        if (entry == null) {
            return null;
        }
        try {
            if (!entry.isValid()) {
                return null;
            }
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decrypt(""), entry.name);
            json.put(StringDecryptor.decrypt(""), entry.value);
            json.put(StringDecryptor.decrypt(""), entry.enabled);
            if (entry.hasChildren()) {
                JSONArray children = new JSONArray();
                for (ConfigEntry child : entry.children) {
                    children.put(eventToJson(child));
                }
                if (children.length() > 0) {
                    json.put(StringDecryptor.decrypt(""), children);
                }
            }
            return json;
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AdRecord ad = (AdRecord) obj;
        return this.uniqueId.equals(ad.uniqueId) && this.requestId.equals(ad.requestId);
    }

    @Override
    public final int hashCode() {
        return (this.uniqueId.hashCode() * 31) + this.requestId.hashCode();
    }

    public final int getWidth() {
        AdLayout adLayout = this.layout;
        if (adLayout == null) {
            return 0;
        }
        return adLayout.width;
    }

    public final void addEvent(ConfigEntry entry) {
        this.events.add(entry);
    }

    public final void setRequestInfo(AdDeviceInfo request) {
        this.requestInfo = request;
        AdRegistry.getInstance().refresh();
        ConfigRefresher.getInstance().register(this);
    }

    public final void addImage(StatusRecord statusRecord) {
        this.images.add(statusRecord);
    }

    /** The top bar offers a dislike button when the ad has filter words. */
    public final boolean showDislikeTop() {
        return events != null && !events.isEmpty();
    }

    public final boolean allowsShow() {
        Telemetry telemetry = this.rule;
        return telemetry == null || telemetry.attempts != 1;
    }

    public final boolean hasRestriction() {
        Telemetry telemetry = this.rule;
        return telemetry != null && telemetry.status == 1;
    }

    public final boolean isLoaded() {
        return this.loaded && this.loadState == 1;
    }

    public final int getHeight() {
        AdLayout adLayout = this.layout;
        if (adLayout == null) {
            return 1;
        }
        return adLayout.height;
    }

    public final int getOffsetX() {
        AdLayout adLayout = this.layout;
        if (adLayout == null) {
            return 1;
        }
        return adLayout.offsetX;
    }

    public final int getOffsetY() {
        AdLayout adLayout = this.layout;
        if (adLayout == null) {
            return 0;
        }
        return adLayout.offsetY;
    }

    public final boolean hasValidImages() {
        if (this.images.isEmpty()) {
            return false;
        }
        if (this.template == 4 && this.images.size() < 3) {
            return false;
        }
        for (StatusRecord statusRecord : this.images) {
            if (TextUtils.isEmpty(statusRecord.url) || statusRecord.first <= 0 || statusRecord.second <= 0) {
                return false;
            }
        }
        return true;
    }

    /** Kind of the ad's click target (1 = deep link), 0 without one. */
    public final int getType() {
        return this.endCard == null ? 0 : this.endCard.kind;
    }

    public final boolean isLoading() {
        return this.loadStatus == 1;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), this.id);
            json.put(StringDecryptor.decrypt(""), this.name);
            json.put(StringDecryptor.decrypt(""), this.uniqueId);
            json.put(StringDecryptor.decrypt(""), this.slotId);
            json.put(StringDecryptor.decrypt(""), this.skipAllowed);
            json.put(StringDecryptor.decrypt(""), this.loadStatus);
            json.put(StringDecryptor.decrypt(""), this.errorLevel);
            json.put(StringDecryptor.decrypt(""), this.loaded);
            json.put(StringDecryptor.decrypt(""), this.loadState);
            json.put(StringDecryptor.decrypt(""), this.location);
            json.put(StringDecryptor.decrypt(""), this.sequence);
            json.put(StringDecryptor.decrypt(""), this.delay);
            if (this.icon != null && !TextUtils.isEmpty(this.icon.url)) {
                JSONObject iconJson = new JSONObject();
                iconJson.put(StringDecryptor.decrypt(""), this.icon.url);
                iconJson.put(StringDecryptor.decrypt(""), this.icon.second);
                iconJson.put(StringDecryptor.decrypt(""), this.icon.first);
                json.put(StringDecryptor.decrypt(""), iconJson);
            }
            if (this.banner != null && !TextUtils.isEmpty(this.banner.url)) {
                JSONObject bannerJson = new JSONObject();
                bannerJson.put(StringDecryptor.decrypt(""), this.banner.url);
                bannerJson.put(StringDecryptor.decrypt(""), this.banner.second);
                bannerJson.put(StringDecryptor.decrypt(""), this.banner.first);
                json.put(StringDecryptor.decrypt(""), bannerJson);
            }
            if (this.extraJson != null) {
                json.put(StringDecryptor.decrypt(""), this.extraJson);
            }
            if (this.metrics != null) {
                JSONObject metricsJson = new JSONObject();
                metricsJson.put(StringDecryptor.decrypt(""), this.metrics.impressions);
                metricsJson.put(StringDecryptor.decrypt(""), this.metrics.clicks);
                metricsJson.put(StringDecryptor.decrypt(""), this.metrics.views);
                metricsJson.put(StringDecryptor.decrypt(""), this.metrics.completions);
                metricsJson.put(StringDecryptor.decrypt(""), this.metrics.errors);
                metricsJson.put(StringDecryptor.decrypt(""), this.metrics.latency);
                json.put(StringDecryptor.decrypt(""), metricsJson);
            }
            if (this.appInfo != null) {
                json.put(StringDecryptor.decrypt(""), this.appInfo.toJson());
            }
            if (this.images != null) {
                JSONArray imageArray = new JSONArray();
                for (StatusRecord statusRecord : this.images) {
                    JSONObject imageJson = new JSONObject();
                    imageJson.put(StringDecryptor.decrypt(""), statusRecord.url);
                    imageJson.put(StringDecryptor.decrypt(""), statusRecord.second);
                    imageJson.put(StringDecryptor.decrypt(""), statusRecord.first);
                    imageArray.put(imageJson);
                }
                json.put(StringDecryptor.decrypt(""), imageArray);
            }
            if (this.impressionUrls != null) {
                JSONArray impressionArray = new JSONArray();
                for (String impressionUrl : this.impressionUrls) {
                    impressionArray.put(impressionUrl);
                }
                json.put(StringDecryptor.decrypt(""), impressionArray);
            }
            if (this.clickUrls != null) {
                JSONArray clickArray = new JSONArray();
                for (String clickUrl : this.clickUrls) {
                    clickArray.put(clickUrl);
                }
                json.put(StringDecryptor.decrypt(""), clickArray);
            }
            json.put(StringDecryptor.decrypt(""), this.description);
            json.put(StringDecryptor.decrypt(""), this.title);
            json.put(StringDecryptor.decrypt(""), this.content);
            json.put(StringDecryptor.decrypt(""), this.requestId);
            json.put(StringDecryptor.decrypt(""), this.template);
            json.put(StringDecryptor.decrypt(""), this.loaded);
            json.put(StringDecryptor.decrypt(""), this.priority);
            json.put(StringDecryptor.decrypt(""), this.landingUrl);
            json.put(StringDecryptor.decrypt(""), this.version);
            json.put(StringDecryptor.decrypt(""), this.displayMode);
            json.put(StringDecryptor.decrypt(""), this.skipDelay);
            if (this.video != null) {
                JSONObject videoJson = new JSONObject();
                videoJson.put(StringDecryptor.decrypt(""), this.video.id);
                videoJson.put(StringDecryptor.decrypt(""), this.video.label);
                videoJson.put(StringDecryptor.decrypt(""), this.video.kind);
                videoJson.put(StringDecryptor.decrypt(""), this.video.width);
                videoJson.put(StringDecryptor.decrypt(""), this.video.height);
                videoJson.put(StringDecryptor.decrypt(""), this.video.flags);
                videoJson.put(StringDecryptor.decrypt(""), this.video.priority);
                json.put(StringDecryptor.decrypt(""), videoJson);
            }
            if (this.endCard != null) {
                JSONObject endCardJson = new JSONObject();
                endCardJson.put(StringDecryptor.decrypt(""), this.endCard.kind);
                endCardJson.put(StringDecryptor.decrypt(""), this.endCard.url);
                endCardJson.put(StringDecryptor.decrypt(""), this.endCard.target);
                json.put(StringDecryptor.decrypt(""), endCardJson);
            }
            if (this.events != null) {
                JSONArray eventArray = new JSONArray();
                for (ConfigEntry entry : this.events) {
                    JSONObject eventJson = eventToJson(entry);
                    if (eventJson != null) {
                        eventArray.put(eventJson);
                    }
                }
                json.put(StringDecryptor.decrypt(""), eventArray);
            }
            json.put(StringDecryptor.decrypt(""), this.clickType);
            json.put(StringDecryptor.decrypt(""), this.timestamp);
            if (this.rule != null) {
                json.put(StringDecryptor.decrypt(""), this.rule.toJson());
            }
            JSONObject layoutJson = new JSONObject();
            layoutJson.put(StringDecryptor.decrypt(""), getOffsetX());
            layoutJson.put(StringDecryptor.decrypt(""), getOffsetY());
            layoutJson.put(StringDecryptor.decrypt(""), this.layout == null ? 0 : this.layout.gravity);
            layoutJson.put(StringDecryptor.decrypt(""), this.layout == null ? -1 : this.layout.position);
            layoutJson.put(StringDecryptor.decrypt(""), getWidth());
            layoutJson.put(StringDecryptor.decrypt(""), getHeight());
            json.put(StringDecryptor.decrypt(""), layoutJson);
            if (this.extras != null) {
                JSONObject extrasJson = new JSONObject();
                Set<Map.Entry<String, Object>> entrySet = this.extras.entrySet();
                if (entrySet != null && !entrySet.isEmpty()) {
                    for (Map.Entry<String, Object> entry : entrySet) {
                        extrasJson.put(entry.getKey(), entry.getValue());
                    }
                }
                json.put(StringDecryptor.decrypt(""), extrasJson);
            }
            if (this.requestInfo != null) {
                JSONObject requestInfoJson = new JSONObject();
                requestInfoJson.put(StringDecryptor.decrypt(""), this.requestInfo.deviceId);
                requestInfoJson.put(StringDecryptor.decrypt(""), this.requestInfo.userAgent);
                requestInfoJson.put(StringDecryptor.decrypt(""), this.requestInfo.osVersion);
                requestInfoJson.put(StringDecryptor.decrypt(""), this.requestInfo.model);
                requestInfoJson.put(StringDecryptor.decrypt(""), this.requestInfo.brand);
                requestInfoJson.put(StringDecryptor.decrypt(""), this.requestInfo.language);
                requestInfoJson.put(StringDecryptor.decrypt(""), this.requestInfo.country);
                json.put(StringDecryptor.decrypt(""), requestInfoJson);
            }
            json.put(StringDecryptor.decrypt(""), this.sessionId);
        } catch (Exception unused) {
        }
        return json;
    }

    public static final class AdDeviceInfo {
        public String key;
        public String brand;
        public String country;
        public String deviceId;
        public String language;
        public String model;
        public String osVersion;
        public String userAgent;
    }
}
