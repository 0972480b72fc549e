/*
 * Connects JavaScript running in a WebView to native ad loading, video control and event
 * recording. Web content reaches native code in two ways: through @JavascriptInterface methods,
 * and through URIs passed to handleUri. A prefixed URI carries a Base64 JSON array that is split
 * into BridgeMessage objects and queued on a main-looper WeakHandler. onMessage answers simple
 * queries itself and hands every other action to dispatchMessage, which maps it to one of fifteen
 * handlers. Replies and events go back by evaluating a script built around a JSON envelope in the
 * weakly held WebView. withWebView must be called before anything can reach the page, and the host
 * forwards onResume, onPause and onDestroy.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge system between Web content and Native layer.
 * Handles messaging, lifecycle, and template communication.
 */
public final class WebAdBridge
        implements WeakHandler.MessageListener, JsonEventListener {

    // ===== Static shared config =====

    private static final Map<String, Boolean> ALLOWED_HOSTS = new ConcurrentHashMap<>();

    static {
        // Each put adds a decrypted host as a key; isAllowedUri only tests key presence, so the
        // Boolean value is just a marker and equal hosts collapse into one entry.
        ALLOWED_HOSTS.put(StringDecryptor.decrypt(""), Boolean.TRUE);
        ALLOWED_HOSTS.put(StringDecryptor.decrypt(""), Boolean.TRUE);
        ALLOWED_HOSTS.put(StringDecryptor.decrypt(""), Boolean.TRUE);
        ALLOWED_HOSTS.put(StringDecryptor.decrypt(""), Boolean.TRUE);
        ALLOWED_HOSTS.put(StringDecryptor.decrypt(""), Boolean.TRUE);
    }

    // ===== Internal message model =====

    public static final class BridgeMessage {
        /**
         * onMessage ignores a message unless namespace equals a fixed string, action selects the
         * handler, and a non-empty callbackId is the id a reply is sent back under.
         */
        public String namespace;
        public String callbackId;
        public String action;
        /**
         * Arguments for the chosen action; null when the element had no object under that key,
         * which handlers such as setMuted and processClickEvent treat as "do nothing".
         */
        public JSONObject params;
        public int sequence;
    }

    // ===== State =====

    private final WeakHandler handler;
    /**
     * Held weakly so the bridge does not keep the WebView alive; null until withWebView, and while
     * null every reply or event is dropped in postToWebView.
     */
    private WeakReference<WebView> webViewRef;
    /**
     * Held weakly; handlers that need a Context skip their work once it has been collected.
     */
    private WeakReference<Context> contextRef;

    /**
     * Created lazily as a TaskManager by action index 0 and reused after that; actions 1 to 3
     * return false while it is null, and the lifecycle methods skip it.
     */
    private WebDownloadControl adPlayer;

    /**
     * Passed to adPlayer.load; nothing in this class writes it, so it stays true.
     */
    private boolean autoPlay= true;                              // autoplay flag
    /**
     * Forwarded to backPressHandler.handleBack when the back action arrives.
     */
    public boolean backEnabled = true;                           // back enabled flag

    /**
     * Filled by fetchAdList with one view per ad record, keyed by the record's uniqueId;
     * applyAnchor returns early while it is null.
     */
    private HashMap<String, NativeAdView> nativeViews;

    /** Context data */
    public String clientId;
    /**
     * Used to look up the event type and event code; requestAd refuses to run while it is empty.
     */
    public String adUnitId;
    public String adPayload;

    /**
     * One-shot latch for isReadyToPlay, so the ad list is fetched from onResume at most once per
     * bridge.
     */
    private boolean playTriggered = false;
    /**
     * Required by requestAd and read by several queries for appInfo, extraJson, location, loading
     * state and display mode.
     */
    public AdRecord currentAd;
    /**
     * Replaced by every fetchAdList result, including null after a failed load, and serialized by
     * toJsonArray for replies.
     */
    public List<AdRecord> adList;

    /**
     * Receives anchor and player results; whether it is set also decides, in handleUri, if the
     * template name comes from the URI or from adType.
     */
    public StatusListener renderCallback;
    /**
     * Reported to the page as 1 or 0 by one onMessage query.
     */
    public boolean muted = false;
    /**
     * Set to true by the video-end action in onMessage.
     */
    public boolean videoFinished = false;
    /**
     * Target of the mute, volume, skip and state actions; each of them returns quietly while it is
     * null.
     */
    public WebVideoController videoPlayer;

    /** Storage + templates */
    protected Map<String, Object> extraData;
    /**
     * Sent to the page by one query and by getTemplateInfo, each time after a fresh object from
     * buildTemplateInfo is put into it.
     */
    public JSONObject templateInfo;
    /**
     * Returned to the page unchanged by one onMessage query, and only when it is non-null.
     */
    public JSONObject extraParams;

    /** Native hooks */
    public PlaybackProgress playbackProgress;
    /**
     * When set, takes over the back action instead of adPlayer.close.
     */
    public BackPressHandler backPressHandler;
    /**
     * Receives the array carried by action 12, or false with null when the array is missing or
     * empty.
     */
    public JsonResultCallback dataCallback;

    /**
     * Passed to adPlayer.load, and mapped to a template name in handleUri when renderCallback is
     * null.
     */
    public int adType;

    public Action videoEndListener;
    public Callback closeListener;

    /**
     * When true, dispatchMessage rewrites a nested params object with currentAd.video.link before
     * handling the action.
     */
    public boolean debugMode;

    // ===== Constructor =====

    public WebAdBridge(Context ctx) {
        // The Context is kept only weakly, so the caller must keep it alive for as long as the
        // bridge should work.
        contextRef = new WeakReference<>(ctx);
        // Bound to the main looper, so queued bridge messages are always handled on the UI thread
        // in onMessage, whatever thread handleUri ran on.
        handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    // ===== Utils =====

    static JSONArray toJsonArray(List<AdRecord> list) {
        // A null list yields an empty array, so callers can always put the result without a null
        // check.
        JSONArray arr = new JSONArray();
        if (list == null) return arr;

        for (int i = 0, size = list.size(); i < size; i++) {
            arr.put(list.get(i).toJson());
        }
        return arr;
    }

    /**
     * Handles Base64 encoded message payloads from the web layer.
     * The encoded string represents a JSON array of message objects.
     * Each message with a namespace and an action is posted through the handler.
     *
     * @param data Base64 encoded JSON content.
     */
    private void handleBase64Messages(String data) {
        try {
            // Base64 text is decoded and turned into a String with the platform default charset
            // before it is parsed.
            String json = new String(Base64.decode(data, Base64.NO_WRAP));
            Logger6.debug(json);

            // The whole payload must be a JSON array; if the text is not one, the parse throws
            // before anything is queued and the catch only logs a warning.
            JSONArray arr = new JSONArray(json);

            for (int i = 0, len = arr.length(); i < len; i++) {

                // A fresh message is made per element; a non-object element leaves every field
                // null and is then dropped by the emptiness check.
                BridgeMessage msg = new BridgeMessage();
                try {
                    JSONObject obj = arr.optJSONObject(i);
                    if (obj != null) {
                        // The null fallback keeps an absent namespace or callback id null rather
                        // than an empty string; the action falls back to an empty string, which
                        // the check drops just the same.
                        msg.namespace = obj.optString(StringDecryptor.decrypt(""), null);
                        msg.callbackId = obj.optString(StringDecryptor.decrypt(""), null);
                        msg.action = obj.optString(StringDecryptor.decrypt(""));
                        msg.params = obj.optJSONObject(StringDecryptor.decrypt(""));
                        msg.sequence = obj.optInt(StringDecryptor.decrypt(""));
                    }
                } catch (Throwable ignore) {
                }

                // Only messages with both namespace and action are queued, each as its own what=11
                // message, so they are handled later on the main thread in array order.
                if (!TextUtils.isEmpty(msg.namespace)
                        && !TextUtils.isEmpty(msg.action)) {

                    Message m = handler.obtainMessage(11);
                    m.obj = msg;
                    handler.sendMessage(m);
                }
            }

        } catch (Exception e) {
            String info;

            // With debug logging on, the raw Base64 text is appended to the warning; otherwise
            // only a fixed message is logged.
            if (Logger6.isDebugEnabled()) {
                info = StringDecryptor.decrypt("") + data;
            } else {
                info = StringDecryptor.decrypt("");
            }

            Logger6.warn(info);
        }
    }

    /**
     * 将角标信息应用到对应的原生广告视图
     */
    private void applyAnchor(String targetKey, int direction, AnchorInfo anchorInfo) {
        // Does nothing until fetchAdList has built nativeViews, or when the key names no view.
        if (TextUtils.isEmpty(targetKey) || nativeViews == null) return;

        NativeAdView adView = nativeViews.get(targetKey);

        if (adView != null) {
            adView.applyAnchor(direction, anchorInfo);
        }
    }

    /**
     * 获取app信息
     */
    private static void fillAppInfo(JSONObject dest) throws JSONException {

        // Fills dest with a fixed four-entry string list plus fixed strings, the SDK version, the
        // app version name, the network name and the device id; used by an onMessage query and by
        // appInfo().
        JSONArray listArray = new JSONArray();
        List<String> entries = Arrays.asList(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        );

        for (String entry : entries) {
            listArray.put(entry);
        }

        dest.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        dest.put(StringDecryptor.decrypt(""), SdkConfig.getInstance().getSdkVersion());
        dest.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        dest.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        dest.put(StringDecryptor.decrypt(""), AppUtils.getVersionName());
        dest.put(StringDecryptor.decrypt(""), NetworkUtils2.getNetworkName(Services.getAppContext()));
        dest.put(StringDecryptor.decrypt(""), listArray);
        dest.put(StringDecryptor.decrypt(""), DeviceIdUtil.getDeviceId(Services.getAppContext()));
    }

    /**
     * Requests ads for the current ad unit.
     */
    private void requestAd(final JSONObject reqData, final AdLoadCallback callback) {

        try {

            // Reports failure at once when there is no current ad or ad unit, so callback must be
            // non-null even then.
            if (currentAd == null || TextUtils.isEmpty(adUnitId)) {
                callback.onLoaded(false, null);
                return;
            }

            // The event type of the ad unit is passed to the request as its template id.
            int templateId = AppUtils.getEventType(adUnitId);
            MediaConfig appInfo = currentAd.appInfo;

            // ===== 构建请求状态 =====
            RequestState requestState = new RequestState();

            // A request state for an ad that already has requestInfo is marked with attempt 2;
            // otherwise attempt keeps its default.
            if (currentAd.requestInfo != null) {
                requestState.attempt = 2;
            }

            // When present, extraJson is used as is, so keys from reqData are written into the
            // current ad's own JSON and remain for later requests; for example extraJson {a:1}
            // with reqData {b:2} leaves extraJson as {a:1,b:2}.
            JSONObject baseExtra = currentAd.extraJson;
            if (baseExtra == null) {
                baseExtra = new JSONObject();
            }

            if (reqData != null) {
                Iterator<String> it = reqData.keys();
                while (it.hasNext()) {
                    String k = it.next();
                    // On a key collision the value from reqData replaces the stored one.
                    baseExtra.put(k, reqData.opt(k));
                }
            }

            // The request is asynchronous; callback is invoked from one of the two methods of the
            // anonymous ClientHandler.Callback below.
            requestState.payload = baseExtra;

            // ===== 发起请求 =====
            Services.getLocalStore().request(
                    appInfo,
                    requestState,
                    templateId,
                    new ClientHandler.Callback() {

                        @Override
                        public void onSuccess(ActionGroup actionGroup) {
                            // A null or empty ad list counts as failure, so ok=true always comes
                            // with at least one record.
                            if (actionGroup.ads != null && !actionGroup.ads.isEmpty()) {
                                callback.onLoaded(true, actionGroup.ads);
                            } else {
                                callback.onLoaded(false, null);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // The error code and message are not passed on; the caller only learns
                            // that the load failed.
                            callback.onLoaded(false, null);
                        }
                    }
            );

        } catch (Exception e) {
        }
    }

    // ===== Security =====

    public static boolean isAllowedUri(Uri uri) {
        // A URI passes only if its scheme equals a fixed string exactly, with case mattering, and
        // its host is a key of ALLOWED_HOSTS; a missing host makes ConcurrentHashMap.containsKey
        // throw, and the catch turns that into false.
        if (uri == null) return false;

        try {
            if (!StringDecryptor.decrypt("").equals(uri.getScheme())) return false;
            String host = uri.getHost();
            return ALLOWED_HOSTS.containsKey(host);
        } catch (Exception e) {
            return false;
        }
    }

    // ===== Message Dispatch =====

    /**
     * Dispatches a bridged message based on the provided action type.
     * Each case defines a specific behavior that connects web content
     * with the native advertising engine.
     *
     * @param msg  Parsed bridge message from the web layer.
     * @param info Response object that may be populated and returned to JS.
     * @return True if the response should be sent back to JS.
     */
    private boolean dispatchMessage(BridgeMessage msg, JSONObject info) {

        // In debug mode a nested params object, when present, gets a field set to the current ad's
        // video link, logged before and after; any failure here, such as null params, is swallowed
        // and handling continues.
        if (debugMode) {
            try {
                JSONObject vObj = msg.params.optJSONObject(StringDecryptor.decrypt(""));
                if (vObj != null) {
                    Logger6.debug(StringDecryptor.decrypt("") + vObj.toString());
                    vObj.put(StringDecryptor.decrypt(""), currentAd.video.link);
                    Logger6.info(StringDecryptor.decrypt("") + vObj.toString());
                }
            } catch (Throwable t){}
        }

        String action = msg.action;
        int index = -1;
        // The hash selects a candidate and equals confirms it, because different strings can share
        // a hash code; an unknown action keeps index -1 and reaches the default branch, which
        // returns false.
        switch (action.hashCode()) {
            case -2036781162:
                if (action.equals(StringDecryptor.decrypt(""))) index = 0;
                break;
            case -1169135450:
                if (action.equals(StringDecryptor.decrypt(""))) index = 10;
                break;
            case -800853518:
                if (action.equals(StringDecryptor.decrypt(""))) index = 5;
                break;
            case -489318846:
                if (action.equals(StringDecryptor.decrypt(""))) index = 13;
                break;
            case -278382602:
                if (action.equals(StringDecryptor.decrypt(""))) index = 12;
                break;
            case 27837080:
                if (action.equals(StringDecryptor.decrypt(""))) index = 1;
                break;
            case 105049135:
                if (action.equals(StringDecryptor.decrypt(""))) index = 3;
                break;
            case 571273292:
                if (action.equals(StringDecryptor.decrypt(""))) index = 7;
                break;
            case 672928467:
                if (action.equals(StringDecryptor.decrypt(""))) index = 2;
                break;
            case 711635577:
                if (action.equals(StringDecryptor.decrypt(""))) index = 11;
                break;
            case 1151744482:
                if (action.equals(StringDecryptor.decrypt(""))) index = 9;
                break;
            case 1237100796:
                if (action.equals(StringDecryptor.decrypt(""))) index = 6;
                break;
            case 1713585602:
                if (action.equals(StringDecryptor.decrypt(""))) index = 14;
                break;
            case 2086000188:
                if (action.equals(StringDecryptor.decrypt(""))) index = 8;
                break;
            case 2105008900:
                if (action.equals(StringDecryptor.decrypt(""))) index = 4;
                break;
            default:
                break;
        }

        switch (index) {

            // The player is created once and reused; load runs only while the Context is still
            // reachable.
            case 0: {
                if (adPlayer == null) {
                    adPlayer = new TaskManager(this, currentAd);
                }

                if (contextRef != null) {
                    Context ctx = contextRef.get();
                    if (ctx != null) {
                        adPlayer.load(ctx, msg.params, adUnitId, adType, autoPlay);
                    }
                }
            } break;

            case 1: {
                if (backPressHandler != null) {
                    backPressHandler.handleBack(backEnabled);
                } else {

                    // With neither a back handler nor a player, nothing is closed and no reply is
                    // sent.
                    if (adPlayer == null) return false;

                    if (contextRef != null) {
                        Context ctx = contextRef.get();
                        if (ctx != null) {
                            adPlayer.close(ctx, msg.params);
                        }
                    }
                }
            } break;

            case 2: {
                // This action and the next need a player that an earlier load action created.
                if (adPlayer == null) return false;
                adPlayer.dismiss(msg.params);
            } break;

            case 3: {
                if (adPlayer == null) return false;
                adPlayer.report(msg.params);
            } break;

            case 4: {
                // Closing through the Context happens only when that Context implements Listener.
                if (contextRef != null) {
                    Context ctx = contextRef.get();
                    if (ctx != null && ctx instanceof Listener) {
                        ((Listener) ctx).onClose();
                    }
                }
            } break;

            case 5: {
                processClickEvent(msg.params);
            } break;

            case 6: {
                handleRenderFinish(msg.params);
            } break;

            case 7: {
                handleDeepLink(msg.params);
            } break;

            case 8: {
                skipPlayback();
            } break;

            case 9: {
                setMuted(msg.params);
            } break;

            case 10: {
                setVideoVolume(msg.params);
            } break;

            case 11: {
                // Only this case and case 13 can return true, which is what makes onMessage send a
                // synchronous reply; every other case ends at return false.
                return fillVideoState(info);
            }

            case 12: {
                // Nothing happens without params or a data callback; a missing or empty array is
                // reported as failure.
                if (msg.params != null && dataCallback != null) {
                    try {
                        JSONArray data = msg.params.optJSONArray(StringDecryptor.decrypt(""));

                        if (data != null && data.length() > 0) {
                            dataCallback.onResult(true, data);
                        } else {
                            dataCallback.onResult(false, null);
                        }

                    } catch (Exception e) {
                        dataCallback.onResult(false, null);
                    }
                }
            } break;

            case 13: {
                return addAdListTo(info);
            }

            case 14: {
                // The reply is sent from the load callback with the same info object, with the
                // list added on success and unchanged on failure; the case then returns false so
                // onMessage does not reply a second time.
                if (msg != null) {
                    try {
                        requestAd(msg.params, new AdLoadCallback() {
                            @Override
                            public void onLoaded(boolean ok, List<AdRecord> data) {
                                if (ok) {
                                    try {
                                        JSONArray arr = toJsonArray(data);
                                        info.put(StringDecryptor.decrypt("BBoKBREQAw5Z"), arr);
                                        sendEvent(msg.callbackId, info);
                                    } catch (Exception e) {}
                                } else {
                                    sendEvent(msg.callbackId, info);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            } break;

            default:
                break;
        }

        return false;
    }

    /**
     * 填充广告信息
     */
    private void putAdInfo(JSONObject dest) throws JSONException {
        // Empty fields are left out of dest rather than written as empty strings.
        if (!TextUtils.isEmpty(clientId)) {
            dest.put(StringDecryptor.decrypt("BAEL"), clientId);
        }
        if (!TextUtils.isEmpty(adUnitId)) {
            dest.put(StringDecryptor.decrypt(""), adUnitId);
        }
        if (!TextUtils.isEmpty(adPayload)) {
            dest.put(StringDecryptor.decrypt(""), adPayload);
        }
    }

    /**
     * Wraps the callback id and an optional payload in an envelope with a fixed type marker and
     * posts it to the page; a null msg gives an envelope without data, and any failure is dropped.
     */
    final void sendEvent(String id, JSONObject msg) {
        try {
            JSONObject event = new JSONObject();
            event.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            event.put(StringDecryptor.decrypt(""), id);
            if (msg != null) {
                event.put(StringDecryptor.decrypt(""), msg);
            }
            postToWebView(event);
        } catch (Exception e) {
        }
    }

    /**
     * 设置视频静音状态
     */
    private void setMuted(JSONObject msg) {
        // A missing flag reads as false, so a message without it unmutes the player.
        if (videoPlayer == null || msg == null) return;

        try {
            boolean muted = msg.optBoolean(StringDecryptor.decrypt(""), false);
            videoPlayer.setMuted(muted);
        } catch (Exception e) {
        }
    }

    /**
     * 获取WebView实例
     */
    private WebView getWebView() {
        return webViewRef != null ? webViewRef.get() : null;
    }

    /**
     * 设置视频音量
     */
    private void setVideoVolume(JSONObject msg) {
        if (videoPlayer == null || msg == null) return;

        try {
            // A missing volume is passed to the player as -1.
            int volume = msg.optInt(StringDecryptor.decrypt(""), -1);
            videoPlayer.setVolume(volume);
        } catch (Exception e) {
        }
    }

    /**
     * 跳过视频播放
     */
    private void skipPlayback() {
        if (videoPlayer != null) {
            videoPlayer.skip();
        }
    }

    /**
     * 填充视频状态信息
     */
    private boolean fillVideoState(JSONObject response) {
        // The position is read in milliseconds and written in seconds, for example 12500 ms
        // becomes 12.5; false here means action 11 sends no reply.
        if (videoPlayer == null || response == null) return false;

        double position = videoPlayer.getPlaybackPositionMs();
        int volume = videoPlayer.getVideoVolume();

        try {
            response.put(StringDecryptor.decrypt(""), position / 1000.0);
            response.put(StringDecryptor.decrypt(""), volume);
            Logger6.debug(StringDecryptor.decrypt("") + volume);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 构建模板信息
     */
    private JSONObject buildTemplateInfo() {

        JSONObject info = new JSONObject();
        // Returns an empty object when there is no session manager.
        if (Services.getSessionManager() == null) return info;

        try {
            // Every lookup below is keyed by the decimal string of the ad unit's event code.
            int eventCode = AppUtils.getEventCode(adUnitId);
            Services.getSessionManager();
            int cacheTtl  = AdWhitelist.getConcurrency(String.valueOf(eventCode));
            boolean cached = Services.getSessionManager().isCacheEnabled(String.valueOf(eventCode));
            Services.getSessionManager();
            boolean enabled = AdWhitelist.isStrictMode(String.valueOf(eventCode));

            info.put(StringDecryptor.decrypt(""), enabled);
            info.put(StringDecryptor.decrypt(""), cacheTtl);
            info.put(StringDecryptor.decrypt(""), cached);
            // Without a current ad, loading is reported as false and the display mode as 0.
            info.put(StringDecryptor.decrypt(""), currentAd != null && currentAd.isLoading());
            info.put(StringDecryptor.decrypt(""), currentAd != null ? currentAd.displayMode : 0);

        } catch (Exception ignore) {
        }

        return info;
    }

    /**
     * 处理点击事件的角标信息
     */
    private void processClickEvent(JSONObject param) {
        // The type defaults to 1, and every position field defaults to 0 and is truncated toward
        // zero by the casts below, so 10.9 becomes 10 and -0.5 becomes 0.
        if (param == null) return;

        try {
            String uuid = param.optString(StringDecryptor.decrypt(""));
            int type = param.optInt(StringDecryptor.decrypt(""), 1);
            JSONObject posJson = param.optJSONObject(StringDecryptor.decrypt(""));

            double x      = 0, y        = 0, width  = 0, height = 0;
            double sTime  = 0, eTime    = 0, oX     = 0, oY     = 0;
            double scale  = 0, opacity  = 0;

            if (posJson != null) {
                x      = posJson.optDouble(StringDecryptor.decrypt(""), 0);
                y      = posJson.optDouble(StringDecryptor.decrypt(""), 0);
                width  = posJson.optDouble(StringDecryptor.decrypt(""), 0);
                height = posJson.optDouble(StringDecryptor.decrypt(""), 0);
                sTime  = posJson.optDouble(StringDecryptor.decrypt(""), 0);
                eTime  = posJson.optDouble(StringDecryptor.decrypt(""), 0);
                oX     = posJson.optDouble(StringDecryptor.decrypt(""), 0);
                oY     = posJson.optDouble(StringDecryptor.decrypt(""), 0);
                scale  = posJson.optDouble(StringDecryptor.decrypt(""), 0);
                opacity= posJson.optDouble(StringDecryptor.decrypt(""), 0);
            }

            AnchorInfo.AdEventBuilder builder = new AnchorInfo.AdEventBuilder();
            builder.x         = (int) x;
            builder.y         = (int) y;
            builder.width     = (int) width;
            builder.height    = (int) height;
            builder.startTime = (long) sTime;
            builder.endTime   = (long) eTime;
            builder.offsetX   = (int) oX;
            builder.offsetY   = (int) oY;
            builder.scale     = (int) scale;
            builder.opacity   = (int) opacity;
            AnchorInfo info = builder.build();

            // The render callback is told first, then the anchor is applied to the native view
            // whose key equals the uuid.
            if (renderCallback != null) {
                renderCallback.onAnchorResult(type, info);
            }

            applyAnchor(uuid, type, info);

        } catch (Exception e) {
            // Any failure is reported as type -1 with null info.
            if (renderCallback != null) {
                renderCallback.onAnchorResult(-1, null);
            }
        }
    }

    /**获取广告列表
     */
    private void fetchAdList() {
        // Loads with no extra request data, so only the current ad's own extraJson is sent.
        requestAd(null, new AdLoadCallback() {
            @Override
            public void onLoaded(boolean ok, List<AdRecord> data) {

                // adList is replaced even when the load failed, which leaves it null.
                adList = data;

                if (adList != null && adList.size() > 0) {
                    // The map is rebuilt on each successful load, dropping earlier views; if the
                    // Context is gone it stays empty.
                    nativeViews = new HashMap<>();

                    WebView wv = null;
                    Context ctx = null;

                    if (webViewRef != null) {
                        wv = webViewRef.get();
                    }

                    if (contextRef != null) {
                        ctx = contextRef.get();
                    }

                    if (ctx != null) {
                        for (AdRecord record : adList) {
                            String key = record.uniqueId;
                            // The WebView may already be null here; it is passed on as is.
                            NativeAdView adView = new NativeAdView(ctx, record, wv);
                            nativeViews.put(key, adView);
                        }
                    }
                }

                // The event is always dispatched, carrying an empty array when no ads were loaded.
                try {
                    JSONObject payload = new JSONObject();
                    JSONArray listArr = toJsonArray(adList);
                    payload.put(StringDecryptor.decrypt(""), listArr);
                    dispatchEvent(StringDecryptor.decrypt(""), payload);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 处理渲染完成回调
     */
    private void handleRenderFinish(JSONObject msg) {
        // Needs a render callback to report to, and a message to read.
        if (renderCallback == null || msg == null) return;

        // Starts from the PlayerResult defaults; the bounds stay unset when the message has no
        // bounds object.
        PlayerResult feedback = new PlayerResult();

        try {
            boolean success = msg.optBoolean(StringDecryptor.decrypt(""));

            double duration = 0;
            double current  = 0;

            JSONObject statusObj = msg.optJSONObject(StringDecryptor.decrypt(""));
            if (statusObj != null) {
                // optDouble without a fallback yields NaN for a missing key, so an absent time or
                // edge arrives as NaN rather than 0.
                current  = statusObj.optDouble(StringDecryptor.decrypt("EAELEA0="));
                duration = statusObj.optDouble(StringDecryptor.decrypt(""));
            }

            JSONObject boundsObj = msg.optJSONObject(StringDecryptor.decrypt(""));
            if (boundsObj != null) {
                double top    = boundsObj.optDouble(StringDecryptor.decrypt(""));
                double bottom = boundsObj.optDouble(StringDecryptor.decrypt(""));
                double left   = boundsObj.optDouble(StringDecryptor.decrypt("EAELEA0="));
                double right  = boundsObj.optDouble(StringDecryptor.decrypt(""));

                feedback.top     = top;
                feedback.bottom  = bottom;
                feedback.left    = left;
                feedback.right   = right;
            }

            // A missing error message or code defaults to code 101 and that code's table message.
            String errMsg = msg.optString(StringDecryptor.decrypt(""), StringTable.getMessage(101));
            int errCode   = msg.optInt(StringDecryptor.decrypt(""), 101);

            feedback.success = success;
            feedback.currentTime = current;
            feedback.duration    = duration;
            feedback.message     = errMsg;
            feedback.code        = errCode;

            renderCallback.onPlayerResult(feedback);

        } catch (Exception e) {
            // On any exception the result is still delivered, with code 101 and its message.
            feedback.code    = 101;
            feedback.message = StringTable.getMessage(101);
            renderCallback.onPlayerResult(feedback);
        }
    }

    /**
     * 处理深度链接
     */
    private void handleDeepLink(JSONObject msg) {
        if (msg == null) return;

        try {
            // The scheme is lowercased before the comparison, so matching ignores case; a URI
            // without a scheme throws here and the catch ends the call.
            Uri uri = Uri.parse(msg.optString(StringDecryptor.decrypt("")));
            String scheme = uri.getScheme().toLowerCase();
            if (StringDecryptor.decrypt("").equals(scheme)) {
                DeepLinkHandler.handle(uri, this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only once, when the ad is not yet loaded and its extra
     * config and event type call for fetching the ad list.
     */
    private boolean isReadyToPlay() {
        // Example: with no load yet, the extra value equal to 2 and event type 7 or 8, the first
        // call returns true and sets the latch, and every later call returns false.
        if (currentAd == null || currentAd.extraJson == null
                || currentAd.loaded || playTriggered) return false;

        if (currentAd.extraJson.optInt(StringDecryptor.decrypt("")) != 2) return false;
        int eventType = AppUtils.getEventType(adUnitId);
        if (eventType != 8 && eventType != 7) return false;
        playTriggered = true;
        return true;
    }

    /**
     * 添加广告列表到响应
     */
    private boolean addAdListTo(JSONObject resp) {
        // Always returns true, so action 13 replies even if the list could not be added.
        try {
            JSONArray listArr = toJsonArray(adList);
            resp.put(StringDecryptor.decrypt(""), listArr);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 向Web View发布消息
     */
    private void postToWebView(JSONObject message) {
        // Does nothing without a live WebView; otherwise the JSON text is placed between a fixed
        // prefix and suffix to form the script that is evaluated.
        WebView webView = getWebView();
        if (webView == null) return;
        String js = StringDecryptor.decrypt("")
                + message.toString() + StringDecryptor.decrypt("");
        WebViewHelper.evaluate(webView, js);

        if (Logger6.isDebugEnabled()) {
            Logger6.verbose(StringDecryptor.decrypt("") + js);
        }
    }

    // ===== Storage =====

    /**
     * 合并额外数据到扩展参数中
     */
    private JSONObject mergeExtraData(JSONObject extParam) {
        // Returns extParam unchanged, possibly null, when there is no extra data; otherwise a null
        // extParam becomes a new object.
        if (extraData == null) return extParam;
        if (extParam == null) extParam = new JSONObject();

        try {
            JSONObject mergeData = new JSONObject();

            // 如果额外参数中已经存在该字段，先解析它
            String existing = extParam.optString(StringDecryptor.decrypt(""), null);
            // The field holds JSON as a string, for example "{\"a\":1}" merged with extraData
            // {a:2,b:3} gives "{\"a\":2,\"b\":3}"; text that does not parse throws before the put,
            // so extParam comes back without the merge.
            if (existing != null) {
                mergeData = new JSONObject(existing);
            }

            // 将extraData中的键值对添加到mergeData中
            for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                mergeData.put(entry.getKey(), entry.getValue());
            }

            // 更新extParam中的该字段
            extParam.put(StringDecryptor.decrypt(""), mergeData.toString());
        } catch (Exception e) {
            Logger6.dumpStack();
        }

        return extParam;
    }

    // ===== Handler callback =====

    @Override
    public void onMessage(Message m) {
        // Only what=11 messages carrying a BridgeMessage are handled; everything else is ignored.
        if (m == null) return;

        switch (m.what) {
            case 11: {
                if (m.obj instanceof BridgeMessage) {
                    try {
                        BridgeMessage msg = (BridgeMessage) m.obj;
                        // Messages in any other namespace are dropped without a reply.
                        if (StringDecryptor.decrypt("").equals(msg.namespace)) {

                            JSONObject resp = new JSONObject();

                            // Each query branch replies only when a callback id is present and
                            // then returns, so dispatchMessage is never reached for these actions.
                            if (StringDecryptor.decrypt("").equals(msg.action)) {
                                if (!TextUtils.isEmpty(msg.callbackId)) {
                                    fillAppInfo(resp);
                                    sendEvent(msg.callbackId, resp);
                                }
                                return;
                            }

                            if (StringDecryptor.decrypt("").equals(msg.action)) {
                                if (!TextUtils.isEmpty(msg.callbackId)) {
                                    putAdInfo(resp);
                                    sendEvent(msg.callbackId, resp);
                                }
                                return;
                            }

                            if (StringDecryptor.decrypt("").equals(msg.action)) {
                                if (!TextUtils.isEmpty(msg.callbackId)) {
                                    if (currentAd != null && !TextUtils.isEmpty(currentAd.location)) {
                                        resp.put(StringDecryptor.decrypt(""), currentAd.location);
                                    }
                                    sendEvent(msg.callbackId, resp);
                                }
                                return;
                            }

                            if (StringDecryptor.decrypt("").equals(msg.action)) {
                                if (!TextUtils.isEmpty(msg.callbackId)) {
                                    if (templateInfo != null) {
                                        // When templateInfo is null, the reply goes out as an
                                        // envelope without data.
                                        templateInfo.put(StringDecryptor.decrypt(""), buildTemplateInfo());
                                    }
                                    sendEvent(msg.callbackId, templateInfo);
                                }
                                return;
                            }

                            // This branch has no return, so after replying, control goes on to the
                            // later checks and to dispatchMessage.
                            if (StringDecryptor.decrypt("").equals(msg.action)) {
                                if (!TextUtils.isEmpty(msg.callbackId) && extraParams != null) {
                                    sendEvent(msg.callbackId, extraParams);
                                }
                            }

                            if (StringDecryptor.decrypt("").equals(msg.action)) {
                                if (!TextUtils.isEmpty(msg.callbackId)) {
                                    resp.put(StringDecryptor.decrypt(""), muted ? 1 : 0);
                                    sendEvent(msg.callbackId, resp);
                                }
                                return;
                            }

                            if (StringDecryptor.decrypt("").equals(msg.action)) {
                                // No reply is sent without a playback progress source.
                                if (!TextUtils.isEmpty(msg.callbackId) && playbackProgress != null) {
                                    int pos = playbackProgress.getPosition();
                                    int dur = playbackProgress.getDuration();
                                    resp.put(StringDecryptor.decrypt("EAELEA0="), pos);
                                    resp.put(StringDecryptor.decrypt(""), dur);
                                    sendEvent(msg.callbackId, resp);
                                }
                                return;
                            }

                            if (StringDecryptor.decrypt("").equals(msg.action)) {
                                // Reads the system music-stream volume; when the service is
                                // missing, vol stays -1 and counts as muted, just as 0 does, while
                                // 5 reports not muted.
                                AudioManager am = (AudioManager) Services.getAppContext().getSystemService(StringDecryptor.decrypt(""));
                                int vol = -1;
                                if (am != null) {
                                    vol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    Logger6.debug(StringDecryptor.decrypt("") + vol);
                                }

                                if (!TextUtils.isEmpty(msg.callbackId)) {
                                    int isMuted = (vol <= 0) ? 1 : 0;
                                    resp.put(StringDecryptor.decrypt(""), isMuted != 0);
                                    sendEvent(msg.callbackId, resp);
                                }
                                return;
                            }

                            if (StringDecryptor.decrypt("").equals(msg.action)) {
                                // Only notifies the close listener; no reply is sent for this
                                // action.
                                if (closeListener != null) {
                                    closeListener.onClose();
                                }
                                return;
                            }

                            if (StringDecryptor.decrypt("").equals(msg.action)) {
                                // Marks the video as finished and notifies the listener, then
                                // falls through to dispatchMessage like any other action.
                                videoFinished = true;
                                if (videoEndListener != null) {
                                    videoEndListener.perform();
                                }
                            }

                            // Only actions 11 and 13 return true, so only they get a reply from
                            // here.
                            boolean shouldReply = dispatchMessage(msg, resp);
                            if (!TextUtils.isEmpty(msg.callbackId) && shouldReply) {
                                sendEvent(msg.callbackId, resp);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * 调度消息事件
     */
    public void dispatchEvent(String name, JSONObject args) {
        // Builds the same kind of envelope as sendEvent, but carrying an event name instead of a
        // callback id; an empty name is ignored.
        try {
            if (TextUtils.isEmpty(name)) return;

            JSONObject message = new JSONObject();
            message.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            message.put(StringDecryptor.decrypt(""), name);

            if (args != null) {
                message.put(StringDecryptor.decrypt(""), args);
            }

            postToWebView(message);
        } catch (Exception e) {
        }
    }

    // ===== JS Bridge =====

    @JavascriptInterface
    public String getCurrentVideoState() {
        // Called straight on the JavaScript thread, not posted to the main thread; without a
        // player it returns "{}".
        JSONObject out = new JSONObject();
        fillVideoState(out);
        return out.toString();
    }

    /**
     * 获取应用信息
     */
    @JavascriptInterface public String appInfo() {
        // Returns whatever was filled before any exception, which at worst is "{}".
        JSONObject out = new JSONObject();
        try { fillAppInfo(out); } catch (Exception ignore) {}
        return out.toString();
    }

    /**
     * 获取广告信息
     */
    @JavascriptInterface public String adInfo() {
        JSONObject out = new JSONObject();
        try { putAdInfo(out); } catch (Exception ignore) {}
        return out.toString();
    }

    @JavascriptInterface public void skipVideo() {
        // JavaScript interface calls can arrive on a thread other than the main one, so the skip
        // is posted to the main looper unless the caller is already on it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            skipPlayback();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    skipPlayback();
                }
            });
        }
    }

    /**
     * 获取模板信息
     */
    @JavascriptInterface
    public String getTemplateInfo() {
        // Any exception while building the text, including a null templateInfo, gives an empty
        // string.
        try {
            if (templateInfo != null) {
                templateInfo.put(StringDecryptor.decrypt(""), buildTemplateInfo());
            }
            return templateInfo.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 视频静音控制
     */
    @JavascriptInterface
    public void muteVideo(String json) {
        // The JSON is parsed on the calling thread, and malformed text logs an error without
        // posting anything; only the mute itself moves to the main thread.
        try {
            JSONObject param = new JSONObject(json);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setMuted(param);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        setMuted(param);
                    }
                });
            }
        } catch (Exception e) {
            Logger6.error("");
        }
    }

    /**
     * 处理广告点击事件的角标信息
     */
    @JavascriptInterface
    public void clickEvent(String json) {
        // Same threading rule as muteVideo; malformed JSON is dropped silently.
        try {
            JSONObject param = new JSONObject(json);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                processClickEvent(param);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        processClickEvent(param);
                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 视频音量控制
     */
    @JavascriptInterface
    public void changeVideoState(String json) {
        // Same threading rule as muteVideo; malformed JSON is dropped silently.
        try {
            JSONObject param = new JSONObject(json);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setVideoVolume(param);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        setVideoVolume(param);
                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 动态追踪链接
     */
    @JavascriptInterface public void dynamicTrack(String json) {
        // Unlike the methods above, this runs on the calling thread without posting to the main
        // looper.
        try { handleDeepLink(new JSONObject(json)); } catch (Exception ignore) {}
    }

    /**
     * 渲染完成回调
     */
    @JavascriptInterface public void renderDidFinish(String json) {
        // Also runs on the calling thread; the render callback is invoked on that thread.
        try { handleRenderFinish(new JSONObject(json)); } catch (Exception ignore) {}
    }

    // ===== Builder =====

    public WebAdBridge withWebView(WebView webView) {
        // Must be called before any reply or event can reach the page, since postToWebView drops
        // everything while this reference is unset.
        webViewRef = new WeakReference<>(webView);
        return this;
    }

    public WebAdBridge withExtraData(Map<String, Object> data) {
        // The map is kept by reference, so later changes to it show up in mergeExtraData.
        this.extraData = data;
        return this;
    }

    // ===== Lifecycle =====

    public void onResume() {
        // All hosts are stopped first; then the ad list is fetched, at most once per bridge.
        if (adPlayer != null) {
            adPlayer.stopAllHosts();
        }
        if (isReadyToPlay()) {
            fetchAdList();
        }
    }

    /**
     * Forwarded only when a player exists.
     */
    public void onPause() {
        if (adPlayer != null) {
            adPlayer.stop();
        }
    }

    public void onDestroy() {
        if (adPlayer != null) {
            adPlayer.release();
        }
    }

    /**
     * Events from a JsonEventListener source are sent to the page under their type name.
     */
    @Override
    public void onEvent(String type, JSONObject data) {
        dispatchEvent(type, data);
    }

    /**
     * Incoming deep-link entry point.
     */
    public void handleUri(Uri uri) {
        // Hosts from one fixed set record an analytics event; two other fixed hosts carry bridge
        // commands; any other host is logged and ignored, and a null uri ends up in the outer
        // catch.
        try {
            String host = uri.getHost();
            if (StringDecryptor.decrypt("").equals(host)
                    || StringDecryptor.decrypt("").equals(host)
                    || StringDecryptor.decrypt("").equals(host)) {

                String eventName = uri.getQueryParameter(StringDecryptor.decrypt(""));
                String eventType = uri.getQueryParameter(StringDecryptor.decrypt(""));
                String deeplink = uri.getQueryParameter(StringDecryptor.decrypt(""));
                long timeStart = 0;
                long timeEnd   = 0;
                // A time parameter that is missing or not numeric leaves the value at 0.
                try { timeStart = Long.parseLong(uri.getQueryParameter(StringDecryptor.decrypt(""))); } catch (Exception ignore) {}
                try { timeEnd = Long.parseLong(uri.getQueryParameter(StringDecryptor.decrypt(""))); } catch (Exception ignore) {}
                String jsonStr = uri.getQueryParameter(StringDecryptor.decrypt(""));

                JSONObject payload = null;
                if (!TextUtils.isEmpty(jsonStr)) {
                    try { payload = new JSONObject(jsonStr); } catch (Exception ignore) {}
                }
                // Extra data is merged only when the deeplink parameter equals a fixed string.
                if (StringDecryptor.decrypt("").equals(deeplink)) {
                    payload = mergeExtraData(payload);
                }
                // The URI's event type is used as the template name when a render callback is set;
                // otherwise adType is mapped to a key.
                String templateName = renderCallback != null ? eventType : AppUtils.getAdTypeKey(adType);

                if (payload != null) {
                    JSONObject dataJson = new JSONObject();
                    // The existing field, if any, is itself JSON text; device info is added to it
                    // as a serialized string, and the whole object is stored back as a string.
                    String existingStr = payload.optString(StringDecryptor.decrypt(""), null);

                    try {

                        // 如果已存在该字段则解析，否则创建新对象
                        if (existingStr != null) {
                            dataJson = new JSONObject(existingStr);
                        }

                        dataJson.put(StringDecryptor.decrypt(""), DeviceInfoUtils.collectDeviceInfo(Services.getAppContext()).toString());

                        payload.put(StringDecryptor.decrypt(""), dataJson.toString());
                        payload.put(StringDecryptor.decrypt(""), templateName);

                        if (StringDecryptor.decrypt("").equals(deeplink)) {
                            String timeValue = payload.optString(StringDecryptor.decrypt(""));

                            // The division is done in long arithmetic before the conversion, so
                            // 12999 ms becomes 12.0 seconds; a negative elapsed time is stored as
                            // 0.
                            double nowSeconds = System.currentTimeMillis() / 1000;
                            double elapsed = nowSeconds - AppUtils.parseJson(timeValue);
                            payload.putOpt(StringDecryptor.decrypt(""), (float) (elapsed > 0 ? elapsed : 0));
                        }

                    } catch (JSONException e) {
                        // the event is still recorded with the fields written so far
                    }
                }

                try {
                    // Each record gets a new random UUID and is stored in the data cache; the
                    // payload may still be null here.
                    AdEventRecord record = new AdEventRecord(UUID.randomUUID().toString(),
                            AdEventRecord.buildPayload(eventName, templateName, deeplink, timeStart, timeEnd, payload));

                    Services.getDataCache().record(record);

                    if (Logger6.isInfoEnabled()) {
                        Logger6.info(StringDecryptor.decrypt(""));
                    }
                } catch (Exception e) {
                    Logger6.logStackTrace();
                }
            } else {
                if (!StringDecryptor.decrypt("").equals(host)
                        && !StringDecryptor.decrypt("").equals(host)) {
                    Logger6.warn(StringDecryptor.decrypt(""));
                    return;
                }

                String u = uri.toString();
                // An exact match with the target evaluates a fixed script; the prefixed form must
                // be the prefix, an id, '&', then Base64, for example prefix + "abc&payload" gives
                // id "abc" and data "payload".
                if (u != null && u.startsWith(StringDecryptor.decrypt(""))) {
                    String target = StringDecryptor.decrypt("");
                    String prefix = StringDecryptor.decrypt("");

                    try {
                        if (u.equals(target)) {
                            WebView wv = getWebView();
                            if (wv != null) {
                                WebViewHelper.evaluate(wv, StringDecryptor.decrypt(""));
                            }
                        } else if (u.startsWith(prefix)) {
                            int lead = prefix.length();
                            int amp = u.indexOf('&', lead);
                            // Without an '&' after the prefix nothing is done; the Base64 part is
                            // handled only when the id equals a fixed string and the data is
                            // non-empty.
                            if (amp > 0) {
                                String uuid = u.substring(lead, amp);
                                String b64 = u.substring(amp + 1);
                                if (uuid.equals(StringDecryptor.decrypt("")) && b64.length() > 0) {
                                    handleBase64Messages(b64);
                                }
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        } catch (Exception e) {
            Logger6.logStackTrace();
        }
    }
}
