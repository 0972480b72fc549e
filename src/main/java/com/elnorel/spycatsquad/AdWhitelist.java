package com.elnorel.spycatsquad;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The SDK settings that {@link ConfigSyncTask} fetches (global switches and per-slot {@link SettingsConfig}).
 * Keys are this project's own names for the settings stand-in.
 */
public final class AdWhitelist implements ResultListener {

    public String template;
    public String playbackUrl;
    public int showPolicy = -1;
    public int readTimeoutSec = 10;
    public int maxSizeMb = 50;
    /** Feed videos render into a TextureView (else a SurfaceView). */
    public boolean textureViewEnabled;
    /** How many landing pages per ad may have their HTML captured. */
    public int pollInterval;
    private boolean active;
    private boolean enabled;
    private final Map<String, SettingsConfig> slots = new HashMap<>();
    private final Map<String, Integer> policyLevels = new HashMap<>();
    private final Set<String> cacheIds = new HashSet<>();
    private final Map<String, Integer> skipPercents = new HashMap<>();
    private final Set<String> preloadIds = new HashSet<>();
    private final Set<String> expressIds = new HashSet<>();

    @Override
    public void onFailure() {
        // keep the settings already held
    }

    @Override
    public synchronized void onSuccess(JSONObject json) {
        if (json == null) {
            return;
        }
        template = json.optString("template", template);
        playbackUrl = json.optString("playback_url", playbackUrl);
        showPolicy = json.optInt("show_policy", showPolicy);
        readTimeoutSec = json.optInt("read_timeout", readTimeoutSec);
        maxSizeMb = json.optInt("max_size_mb", maxSizeMb);
        textureViewEnabled = json.optBoolean("texture_view", textureViewEnabled);
        pollInterval = json.optInt("capture_page_limit", pollInterval);
        active = json.optBoolean("deep_link_report", active);
        enabled = json.optBoolean("app_open_report", enabled);
        JSONObject policy = json.optJSONObject("landing_policy");
        if (policy != null) {
            for (java.util.Iterator<String> it = policy.keys(); it.hasNext(); ) {
                String key = it.next();
                policyLevels.put(key, policy.optInt(key));
            }
        }
        JSONArray cache = json.optJSONArray("cache_slots");
        for (int i = 0; cache != null && i < cache.length(); i++) {
            cacheIds.add(cache.optString(i));
        }
        JSONArray preload = json.optJSONArray("video_preload_slots");
        for (int i = 0; preload != null && i < preload.length(); i++) {
            preloadIds.add(preload.optString(i));
        }
        JSONArray express = json.optJSONArray("express_slots");
        for (int i = 0; express != null && i < express.length(); i++) {
            expressIds.add(express.optString(i));
        }
        JSONObject slotJson = json.optJSONObject("slots");
        if (slotJson != null) {
            for (java.util.Iterator<String> it = slotJson.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject s = slotJson.optJSONObject(id);
                if (s == null) {
                    continue;
                }
                SettingsConfig config = getSettings(id);
                config.concurrency = s.optInt("countdown_sec", config.concurrency);
                config.maxAge = s.optInt("reward_duration_sec", config.maxAge);
                config.mode = s.optInt("mode", config.mode);
                config.retryCount = s.optInt("end_card_delay_ms", config.retryCount);
                config.startDelay = s.optInt("fallback_delay_ms", config.startDelay);
                config.flags = s.optInt("strict", config.flags);
                config.quotaLimit = s.optInt("payload_limit", config.quotaLimit);
                skipPercents.put(id, s.optInt("reward_percent", 90));
            }
        }
    }

    /** Whether deep-link opens are reported. */
    public boolean isActive() {
        return active;
    }

    /** Whether installed-app opens are reported. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Network policy for letting a click on a video through: 0 always, 1 Wi-Fi, 2 Wi-Fi/Ethernet, 3 never. */
    public synchronized int getPolicyLevel(int code) {
        Integer level = policyLevels.get(String.valueOf(code));
        return level == null ? 0 : level;
    }

    public synchronized SettingsConfig getSettings(String id) {
        SettingsConfig config = slots.get(id);
        if (config == null) {
            config = new SettingsConfig();
            slots.put(id, config);
        }
        return config;
    }

    /** Whether the video of an ad of this slot may be downloaded ahead of showing. */
    public static boolean isWhitelisted(String id) {
        return Services.getSessionManager().preloadIds.contains(id);
    }

    /** Whether the slot is an express (template) slot. */
    public static boolean hasHostList(String id) {
        return Services.getSessionManager().expressIds.contains(id);
    }

    public static boolean isCacheEnabled(String id) {
        return Services.getSessionManager().cacheIds.contains(id);
    }

    /** Share (%) of a reward video the user must watch to earn the reward. */
    public static int getSkipPercent(String id) {
        Integer percent = Services.getSessionManager().skipPercents.get(id);
        return percent == null ? 90 : percent;
    }

    /** Reward only after the user touched the playable page. */
    public static boolean isStrictMode(String id) {
        return Services.getSessionManager().getSettings(id).flags == 1;
    }

    /** Playable countdown in seconds. */
    public static int getConcurrency(String id) {
        return Services.getSessionManager().getSettings(id).concurrency;
    }

    public static int getDefaultDuration(boolean reward) {
        return reward ? 30 : 15;
    }

    /** Delay (ms) before the end card shows for a playable ad, -1 = show the cover at once. */
    public static int getMaxAttempts(String id) {
        return Services.getSessionManager().getSettings(id).retryCount;
    }

    /** Delay (ms) before the end card shows for a video ad, -1 = show the cover at once. */
    public static int getRetryDelay(String id) {
        return Services.getSessionManager().getSettings(id).startDelay;
    }

    /** Buffering timeout (ms) of reward/full-screen videos. */
    public static int getPayloadLimit(String id) {
        int limit = Services.getSessionManager().getSettings(id).quotaLimit;
        return limit > 0 ? limit : 10000;
    }
}
