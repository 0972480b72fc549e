package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Ad helpers shared by the click, video and download code: slot data carried in an ad's request
 * extra, event tags per ad type, and intent checks.
 */
public final class AppUtils {

    /** Whether some activity can handle the intent. */
    public static boolean canHandle(Context context, Intent intent) {
        return context != null && intent != null
                && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Reports that the ad's deep link was opened in another app. */
    public static void recordOpen(AdRecord ad, String tag) {
        reportOpen("deep_link_open", ad, tag);
    }

    private static void reportOpen(String event, AdRecord ad, String tag) {
        if (ad != null) {
            Services.getDataCache().record(AdEventRecord.create(Services.getAppContext(), tag, event, ad.uniqueId, new JSONObject()));
        }
    }

    /** Event tag for an ad type (the slot kinds the SDK shows). */
    public static String getAdTypeKey(int adType) {
        switch (adType) {
            case 1:
                return "banner";
            case 2:
                return "interstitial";
            case 3:
            case 4:
                return "splash";
            case 5:
                return "feed";
            case 7:
                return "reward_video";
            case 8:
                return "fullscreen_video";
            case 9:
                return "draw_video";
            default:
                return "native";
        }
    }

    /** The slot code carried in an ad's request extra (JSON), 0 when absent. */
    public static int getEventCode(String extra) {
        return readInt(extra, StringDecryptor.decrypt(""));
    }

    /** The ad type the ad was requested with, as the parser keeps it in the ad's request extra (JSON), 0 when absent. */
    public static int getEventType(String extra) {
        return readInt(extra, "ad_type");
    }

    /** The request tag carried in an ad's request extra (JSON), "" when absent. */
    public static String getEventMessage(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return "";
        }
        try {
            return new JSONObject(extra).optString(StringDecryptor.decrypt(""), "");
        } catch (Exception e) {
            return "";
        }
    }

    /** Fields of a video-cache result event. */
    public static java.util.Map<String, Object> buildEventMap(boolean success, AdRecord ad, long durationMs, long code, String message) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("success", success);
        map.put("duration_ms", durationMs);
        map.put("code", code);
        map.put("message", message);
        map.put("request_id", ad == null ? null : ad.requestId);
        return map;
    }

    /** Opens a deep link (ACTION_VIEW) in a new task. */
    public static boolean launchDeepLink(Context context, String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static JSONObject mapToJson(java.util.Map<String, Object> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (java.util.Map.Entry<String, Object> e : map.entrySet()) {
                try {
                    json.put(e.getKey(), e.getValue());
                } catch (Exception ignored) {
                }
            }
        }
        return json;
    }

    private static int readInt(String extra, String key) {
        if (TextUtils.isEmpty(extra)) {
            return 0;
        }
        try {
            return new JSONObject(extra).optInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The ad type of an event tag ({@link #getAdTypeKey}), 0 for an unknown tag. */
    public static int getEventName(String tag) {
        for (int type = 1; type <= 9; type++) {
            if (getAdTypeKey(type).equals(tag)) {
                return type;
            }
        }
        return 0;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Reports that the ad's app was opened (installed app, store or web link). */
    public static void logEvent(AdRecord ad, String tag) {
        reportOpen("app_open", ad, tag);
    }

    /** The slot type: the ad type the ad was requested with ({@link #getEventType}), 0 when absent. */
    public static int getSlotType(String extra) {
        return getEventType(extra);
    }

    /** The slot id carried in an ad's request extra (JSON), "" when absent. */
    public static String getSlotId(String extra) {
        return getEventMessage(extra);
    }

    /** The ad's slot id, which web pages of the ad get. */
    public static String getAdUnitId(AdRecord ad) {
        return ad == null ? null : getSlotId(ad.requestId);
    }

    /** Feed video ads shown with an end card (slot types 3 and 4). */
    public static boolean isEventType3Or4(AdRecord ad) {
        int type = ad == null ? 0 : getSlotType(ad.requestId);
        return type == 3 || type == 4;
    }

    public static boolean isEventType7(AdRecord ad) {
        return ad != null && getSlotType(ad.requestId) == 7;
    }

    public static boolean isEventType8(AdRecord ad) {
        return ad != null && getSlotType(ad.requestId) == 8;
    }

    /** Event tag of the ad's slot type. */
    public static String getAdSourceName(AdRecord ad) {
        return getAdTypeKey(ad == null ? 0 : getSlotType(ad.requestId));
    }

    /** Total device memory in KB, as text (the video UI avoids its own player on small API-20 devices). */
    public static String getDeviceLanguage(Context context) {
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        try {
            ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        } catch (Throwable e) {
            return "0";
        }
        return String.valueOf(info.totalMem / 1024L);
    }

    public static String getLanguage(Context context) {
        return java.util.Locale.getDefault().getLanguage();
    }

    public static boolean containsChinese(String text) {
        return text != null && java.util.regex.Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }

    /** Playback figures of a video event: buffered position, played time and duration (ms). */
    public static java.util.Map<String, Object> buildStatsParams(AdRecord ad, long bufferedPosition, TrackSelector player) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("buffered_ms", bufferedPosition);
        map.put("played_ms", player == null ? 0L : player.playedTime);
        map.put("duration_ms", player == null || player.getMediaPlayer() == null ? 0L : (long) player.getMediaPlayer().getDuration());
        return map;
    }

    /** Start-of-playback figures: time to first frame and the video size. */
    public static java.util.Map<String, Object> buildPlayerParams(long renderCost, AdRecord ad, TrackSelector player) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("render_ms", renderCost);
        if (player != null && player.getMediaPlayer() != null) {
            map.put("video_width", player.getMediaPlayer().getVideoWidth());
            map.put("video_height", player.getMediaPlayer().getVideoHeight());
        }
        return map;
    }

    /** Playback error figures: the player's error code and extra code, and where it stopped. */
    public static java.util.Map<String, Object> buildSizeMap(AdRecord ad, int what, int extra, TrackSelector player) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("error_code", what);
        map.put("error_extra", extra);
        map.put("position_ms", player == null ? 0L : player.getPosition());
        return map;
    }

    /** The player's state: source kind, position, duration and percent watched. */
    public static java.util.Map<String, Object> toInfoMap(PlayerCallbacks player, boolean networkUrl) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("network_source", networkUrl);
        map.put("position_ms", player.getCurrentPosition());
        map.put("duration_ms", player.getDuration());
        map.put("percent", player.getErrorCode());
        return map;
    }

    /** Player state sent with a reward-video click. */
    public static JSONObject buildPlayerState(PlayerCallbacks player, boolean paused) {
        JSONObject json = new JSONObject();
        try {
            json.put("position_ms", player.getCurrentPosition());
            json.put("duration_ms", player.getDuration());
            json.put("paused", paused);
        } catch (Exception ignored) {
        }
        return json;
    }

    /** Opens a URL with whatever app views it (browser). */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void logAdEvent(AdRecord ad) {
        Logger6.debug("ad clicked", ad == null ? null : ad.uniqueId);
    }

    /** Adds a "Skip" label to a shown ad view; it works the ad's close icon. */
    public static void attachSkipView(AdRecord ad, final android.view.View view) {
        if (!(view instanceof android.view.ViewGroup) || view.findViewWithTag("skip") != null) {
            return;
        }
        android.widget.TextView skip = new android.widget.TextView(view.getContext());
        skip.setText("Skip");
        skip.setTag("skip");
        skip.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                android.view.View close = view.findViewById(AdResources.Id.native_insert_close_icon_img);
                if (close == null) {
                    close = view.findViewById(AdResources.Id.img_native_dislike);
                }
                if (close != null) {
                    close.performClick();
                }
            }
        });
        ((android.view.ViewGroup) view).addView(skip, new android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.END));
    }

    /** The host app's version name, empty when unknown. */
    public static String getVersionName() {
        try {
            Context context = Services.getAppContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    /** A number (seconds) written as text by a web page, 0 when it is not one. */
    public static double parseJson(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The text gzip-compressed (UTF-8); empty when it fails. */
    public static byte[] gzipCompress(String text) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(out);
            gzip.write(text.getBytes("UTF-8"));
            gzip.close();
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** True while a report should wait: the device has no network. */
    public static boolean shouldDefer() {
        return !NetworkUtils2.isConnected(Services.getAppContext());
    }

    public static String getPackageName2() {
        return Services.getAppContext().getPackageName();
    }

    /** Whether the host app is a debuggable (test) build. */
    public static boolean isTestMode() {
        return (Services.getAppContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** URL of a path on the SDK settings server ({@link ApiConfig#serverUrl}). */
    public static String formatLabel(String path) {
        return ApiConfig.serverUrl + path;
    }

    /** Wraps a request body encrypted with a fresh key, which leads the message (see {@link #decryptPayload}). */
    public static JSONObject encryptBody(JSONObject body) {
        JSONObject out = new JSONObject();
        try {
            String key = java.util.UUID.randomUUID().toString().replace("-", "");
            out.put("cypher", 2);
            out.put("message", key + CipherUtils.encrypt(body.toString().getBytes("UTF-8"), key));
        } catch (Exception e) {
            return body;
        }
        return out;
    }

    /** Opens a message made like {@link #encryptBody}'s: a 32-character key, then the cipher text. */
    public static String decryptPayload(String message) {
        if (message == null || message.length() <= 32) {
            return null;
        }
        return CipherUtils.decrypt(message.substring(32), message.substring(0, 32));
    }

    /** The ROM build description read from the system properties ({@link AppConstants#SYSTEM_INFO}). */
    public static String getSystemPropertyInfo() {
        return BuildInfoUtils.getBuildVersion();
    }
}
