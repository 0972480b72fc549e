package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskManager implements AdEventListener3 {
    private final Map<String, EventHost> tasks;
    final JsonEventListener eventListener;
    private final AdRecord fallbackInfo;

    public TaskManager(JsonEventListener listener, AdRecord info) {
        this.tasks = new HashMap<>();
        this.eventListener = listener;
        this.fallbackInfo = info;
    }

    private AdRecord parseAd(JSONObject data, String requestId) {
        if (data == null) {
            return null;
        }
        AdRecord adInfo = new AdRecord();
        if (data != null) {
            adInfo.adType = 4;
            adInfo.uniqueId = data.optString(StringDecryptor.decrypt(""));
            adInfo.slotId = data.optString(StringDecryptor.decrypt(""));
            adInfo.video = new AdSlot();
            adInfo.video.id = data.optString(StringDecryptor.decrypt(""));
            adInfo.video.code = data.optString(StringDecryptor.decrypt(""));
            adInfo.video.key = data.optString(StringDecryptor.decrypt(""));
        }
        if (!TextUtils.isEmpty(requestId)) {
            adInfo.requestId = requestId;
        }
        if (this.fallbackInfo == null) {
            return adInfo;
        }
        String key = null;
        if (adInfo.video != null) {
            key = adInfo.video.key;
        }
        if (TextUtils.isEmpty(key)) {
            return this.fallbackInfo;
        }
        if (this.fallbackInfo.video != null && key.equals(this.fallbackInfo.video.key)) {
            return this.fallbackInfo;
        }
        return adInfo;
    }

    @Override
    public final void stopAllHosts() {
        for (EventHost h : this.tasks.values()) {
            if (h != null) {
                h.stop();
            }
        }
    }

    @Override
    public final void stop() {
        for (EventHost h : this.tasks.values()) {
            if (h != null) {
                h.pause();
            }
        }
    }

    @Override
    public final void release() {
        stop();
        for (EventHost h : this.tasks.values()) {
            if (h != null) {
                h.resume();
            }
        }
        this.tasks.clear();
    }

    @Override
    public final void dismiss(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject adMetaObj = data.optJSONObject(StringDecryptor.decrypt(""));
        if (adMetaObj != null) {
            AdRecord ad = parseAd(adMetaObj, null);
            if (this.eventListener != null && ad != null && ad.video != null && this.tasks.containsKey(ad.video.key)) {
                this.tasks.remove(ad.video.key);
                try {
                    JSONObject eventData = new JSONObject();
                    eventData.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    eventData.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    eventData.put(StringDecryptor.decrypt(""), adMetaObj);
                    this.eventListener.onEvent(StringDecryptor.decrypt(""), eventData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void load(Context context, JSONObject data, String requestId, int timeout, boolean autoClose) {
        if (context != null && data != null) {
            JSONObject adMetaObj = data.optJSONObject(StringDecryptor.decrypt(""));
            if (adMetaObj != null) {
                AdRecord ad = parseAd(adMetaObj, requestId);
                if (context != null && ad != null && ad.video != null && adMetaObj != null && this.eventListener != null && this.tasks.get(ad.video.key) == null) {
                    String typeStr = AppUtils.getAdTypeKey(timeout);
                    if (!TextUtils.isEmpty(typeStr)) {
                        EventHost task = new AdPresenter(context, ad, typeStr);
                        task.setReporter(new TaskManager$1(this, adMetaObj), false);
                        task.setCompletionListener(new TaskManager$2(this, adMetaObj));
                        task.registerListener(3, new TaskManager$3(this, autoClose, context, ad));
                        this.tasks.put(ad.video.key, task);
                    }
                }
            }
        }
    }

    @Override
    public final void report(JSONObject data) {
        if (data != null && this.eventListener != null) {
            JSONObject adMetaObj = data.optJSONObject(StringDecryptor.decrypt(""));
            if (adMetaObj != null) {
                EventHost task = this.tasks.get(parseAd(adMetaObj, null).video.key);
                if (task != null) {
                    task.clear2();
                }
            }
        }
    }

    @Override
    public final void close(Context context, JSONObject data) {
        if (context != null && data != null) {
            JSONObject adMetaObj = data.optJSONObject(StringDecryptor.decrypt(""));
            if (adMetaObj != null) {
                AdRecord ad = parseAd(adMetaObj, null);
                if (context != null && ad != null && ad.video != null) {
                    EventHost task = this.tasks.get(ad.video.key);
                    if (task != null) {
                        task.destroy();
                    }
                    if (context instanceof Listener) {
                        ((Listener) context).onClose();
                    }
                }
            }
        }
    }
}
