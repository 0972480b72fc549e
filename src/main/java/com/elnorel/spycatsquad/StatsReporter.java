package com.elnorel.spycatsquad;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad-server client: ad requests, event batches, tracking records, dislike reports. Every call goes
 * to {@link ApiConfig#serverUrl} + a path; bodies and answers are JSON ({"code":0,...} on success).
 */
public final class StatsReporter<T> implements ClientHandler<T> {
    private final Context context;

    public static final class ConfigResult {
        public int code;
        public String message;
        public JSONObject data;
    }

    public StatsReporter(Context context) {
        this.context = context;
    }

    @Override
    public void request(final MediaConfig config, final RequestState state, final int adType, final Callback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                try {
                    body.put("slot_id", config.id);
                    body.put("count", Math.max(1, config.quality));
                    body.put("ad_type", adType);
                    body.put("width", config.width);
                    body.put("height", config.height);
                    body.put("package", context == null ? null : context.getPackageName());
                    body.put("express_width", config.scaleX);
                    body.put("express_height", config.scaleY);
                    if (state != null) {
                        body.put("attempt", state.attempt);
                        body.put("retry_count", state.retryCount);
                        body.put("extra", state.payload);
                    }
                } catch (Exception ignored) {
                }
                JSONObject answer = post("/ad/get", body.toString().getBytes(), "application/json");
                if (answer == null) {
                    callback.onError(-2, StringTable.getMessage(-2));
                } else if (!canHandle(answer)) {
                    callback.onError(answer.optInt("code", -1), answer.optString("message", StringTable.getMessage(-1)));
                } else {
                    callback.onSuccess(parseAds(answer, config, adType));
                }
            }
        });
    }

    static ActionGroup parseAds(JSONObject answer, MediaConfig config, int adType) {
        ActionGroup group = new ActionGroup();
        group.requestId = answer.optString("request_id");
        // an ad's requestId is read as its request's facts in JSON (AppUtils): the answer's id and the ad type asked for
        String extra = "{\"request_id\":" + JSONObject.quote(group.requestId) + ",\"ad_type\":" + adType + "}";
        JSONArray ads = answer.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject o = ads.optJSONObject(i);
            if (o == null) {
                continue;
            }
            AdRecord ad = new AdRecord();
            ad.requestId = extra;
            ad.uniqueId = o.optString("id");
            ad.id = o.optInt("number");
            ad.slotId = config != null ? config.id : o.optString("slot_id");
            ad.appInfo = config;
            // the ad record keeps the landing URL in name and the title in url
            ad.name = o.optString("landing_url", null);
            ad.title = o.optString("title");
            ad.description = o.optString("description");
            ad.adType = o.optInt("interaction_type");
            ad.template = o.optInt("template");
            ad.timestamp = System.currentTimeMillis();
            ad.icon = parseImage(o.optJSONObject("icon"));
            JSONArray images = o.optJSONArray("images");
            for (int j = 0; images != null && j < images.length(); j++) {
                StatusRecord image = parseImage(images.optJSONObject(j));
                if (image != null) {
                    ad.addImage(image);
                }
            }
            addAll(ad.impressionUrls, o.optJSONArray("show_urls"));
            addAll(ad.clickUrls, o.optJSONArray("click_urls"));
            JSONArray words = o.optJSONArray("filter_words");
            for (int j = 0; words != null && j < words.length(); j++) {
                ConfigEntry word = parseWord(words.optJSONObject(j));
                if (word != null) {
                    ad.addEvent(word);
                }
            }
            JSONObject target = o.optJSONObject("target");
            if (target != null) {
                ad.endCard = new ActionTarget();
                ad.endCard.kind = target.optInt("kind");
                ad.endCard.url = target.optString("deep_link", null);
                ad.endCard.target = target.optString("fallback_url", null);
            }
            JSONObject app = o.optJSONObject("app");
            JSONObject video = o.optJSONObject("video");
            if (app != null || video != null) {
                ad.video = new AdSlot();
            }
            if (app != null) {
                ad.video.id = app.optString("download_url", null);
                ad.video.label = app.optString("name", null);
                ad.video.deepLinkUrl = app.optString("package", null);
                ad.video.link = app.optString("market_url", null);
                ad.video.sizeLimit = app.optLong("size_limit");
            }
            JSONObject reward = o.optJSONObject("reward");
            if (video != null || reward != null) {
                ad.rule = new Telemetry();
            }
            if (video != null) {
                ad.rule.message = video.optString("url");
                ad.rule.url = video.optString("file_name", null);
                ad.rule.name = video.optString("cover_url", null);
                ad.video.videoUrl = ad.rule.message;
                ad.video.coverUrl = ad.rule.name;
                ad.video.duration = video.optInt("duration");
                ad.video.width = video.optInt("width");
                ad.video.height = video.optInt("height");
                ad.video.playCount = video.optInt("play_count");
            }
            if (reward != null) {
                ad.rule.ratio = reward.optDouble("amount");
            }
            JSONObject playable = o.optJSONObject("playable");
            if (playable != null) {
                // a playable ad: its page in rule.url, its kind in loadState (1: the page alone, AdRecord.isLoaded)
                ad.loaded = true;
                ad.loadState = playable.optInt("type");
                if (ad.rule == null) {
                    ad.rule = new Telemetry();
                }
                ad.rule.url = playable.optString("url");
            }
            JSONObject clickable = o.optJSONObject("clickable");
            if (clickable != null) {
                ad.metrics.buttonClickable = clickable.optBoolean("button");
                ad.metrics.bodyClickable = clickable.optBoolean("body");
                ad.metrics.frameClickable = clickable.optBoolean("frame");
                ad.metrics.startFrameClickable = clickable.optBoolean("start_frame");
                ad.metrics.endFrameClickable = clickable.optBoolean("end_frame");
                ad.metrics.tailFrameClickable = clickable.optBoolean("tail_frame");
            }
            group.ads.add(ad);
        }
        return group;
    }

    private static void addAll(List<String> to, JSONArray urls) {
        for (int i = 0; urls != null && i < urls.length(); i++) {
            to.add(urls.optString(i));
        }
    }

    private static StatusRecord parseImage(JSONObject o) {
        if (o == null) {
            return null;
        }
        StatusRecord image = new StatusRecord();
        image.url = o.optString("url");
        image.first = o.optInt("width");
        image.second = o.optInt("height");
        return image;
    }

    private static ConfigEntry parseWord(JSONObject o) {
        if (o == null) {
            return null;
        }
        ConfigEntry word = new ConfigEntry();
        word.name = o.optString("id");
        word.value = o.optString("name");
        word.enabled = o.optBoolean("selected");
        JSONArray options = o.optJSONArray("options");
        if (options != null) {
            word.children = new java.util.ArrayList<>();
            for (int i = 0; i < options.length(); i++) {
                ConfigEntry child = parseWord(options.optJSONObject(i));
                if (child != null) {
                    word.children.add(child);
                }
            }
        }
        return word;
    }

    @Override
    public boolean canHandle(JSONObject json) {
        return json != null && json.optInt("code", -1) == 0;
    }

    @Override
    public UploadOutcome validate(List<T> list) {
        JSONArray events = new JSONArray();
        for (T item : list) {
            if (item instanceof JSONObject) {
                events.put(item);
                continue;
            }
            try {
                events.put(new JSONObject(String.valueOf(item)));
            } catch (Exception e) {
                events.put(String.valueOf(item));
            }
        }
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecryptor.decrypt(""), events);
        } catch (Exception ignored) {
        }
        return handle(body);
    }

    /** Uploads one event payload; 509 = server asks to back off, other 4xx = drop the batch. */
    @Override
    public UploadOutcome handle(JSONObject payload) {
        int[] status = new int[1];
        JSONObject answer = send("POST", "/events", payload.toString().getBytes(), "application/json", status);
        if (status[0] == 509) {
            return new UploadOutcome(false, false, 509);
        }
        if (status[0] >= 400 && status[0] < 500) {
            return new UploadOutcome(true, false, status[0]);
        }
        return new UploadOutcome(false, canHandle(answer), status[0]);
    }

    /** Stores a tracking report on the server. */
    @Override
    public boolean save(JSONObject report) {
        return canHandle(post("/track", report.toString().getBytes(), "application/json"));
    }

    @Override
    public void fetch(JSONObject json, Completion completion) {
        JSONObject answer = post("/config", json.toString().getBytes(), "application/json");
        if (!canHandle(answer)) {
            completion.onCancel();
            return;
        }
        ConfigResult result = new ConfigResult();
        result.code = answer.optInt("code");
        result.message = answer.optString("message");
        result.data = answer.optJSONObject("data");
        completion.onComplete(result);
    }

    /** Reports the filter words a user chose when disliking an ad. */
    @Override
    public void handleEvents(AdRecord adRecord, List<ConfigEntry> entries) {
        final JSONObject body = new JSONObject();
        try {
            body.put("request_id", adRecord.requestId);
            body.put("ad_id", adRecord.uniqueId);
            JSONArray words = new JSONArray();
            for (ConfigEntry entry : entries) {
                words.put(entry.name);
            }
            body.put("filter_words", words);
        } catch (Exception ignored) {
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post("/dislike", body.toString().getBytes(), "application/json");
            }
        });
    }

    /** Uploads an ad image (e.g. a capture of a shown ad) as PNG. */
    @Override
    public void handleImage(int type, String name, String path, Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        try {
            post("/image?type=" + type + "&name=" + URLEncoder.encode(String.valueOf(name), "UTF-8")
                    + "&path=" + URLEncoder.encode(String.valueOf(path), "UTF-8"), png.toByteArray(), "image/png");
        } catch (Exception ignored) {
        }
    }

    @Override
    public JsonModel getModel() {
        JSONObject answer = send("GET", "/template", null, null, new int[1]);
        return canHandle(answer) ? JsonModel.fromJson(answer) : null;
    }

    private JSONObject post(String path, byte[] body, String type) {
        return send("POST", path, body, type, new int[1]);
    }

    /** One HTTP exchange; status[0] gets the HTTP status (0 on a network error). */
    private JSONObject send(String method, String path, byte[] body, String type, int[] status) {
        String base = ApiConfig.serverUrl;
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(base + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", type);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            status[0] = conn.getResponseCode();
            InputStream in = status[0] < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
