package com.elnorel.spycatsquad;

import org.json.JSONObject;

import java.util.List;

/**
 * One ad event (a download or install step of an ad) for the host's tracker.
 */
public final class AdEvent {
    public final String action;
    public final String name;
    public final boolean enabled;
    public final long sourceId;
    public final String placement;
    public final long expireTime;
    public final String token;
    public final List<String> mirrors;
    public final JSONObject extra;
    public final Object extraObject;
    public final int type;
    public final boolean verified;

    AdEvent(Builder builder) {
        this.action = builder.url;
        this.name = builder.eventName;
        this.enabled = builder.enabled;
        this.sourceId = builder.sourceId;
        this.placement = builder.placement;
        this.expireTime = builder.expireTime;
        this.token = builder.token;
        this.mirrors = builder.mirrors;
        this.extra = builder.extras;
        this.extraObject = builder.extra;
        this.type = builder.type;
        this.verified = builder.verified;
    }

    @Override
    public String toString() {
        return "AdEvent{action=" + action + ", name=" + name + ", enabled=" + enabled + ", sourceId=" + sourceId
                + ", placement=" + placement + ", expireTime=" + expireTime + ", type=" + type + ", verified=" + verified
                + ", extra=" + extra + "}";
    }

    public static final class Builder {
        public String url;
        public String eventName;
        public boolean enabled;
        public long sourceId;
        public String placement;
        public long expireTime;
        public String token;
        public List<String> mirrors;
        public JSONObject extras;
        public Object extra;
        public int type;
        public boolean verified;

        public AdEvent build() {
            return new AdEvent(this);
        }
    }
}
