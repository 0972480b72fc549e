package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskManager implements WebDownloadControl {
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
                        task.setReporter(new DownloadProgressReporter(this, adMetaObj), false);
                        task.setCompletionListener(new HostDoneCallback(this, adMetaObj));
                        task.registerListener(3, new DownloadEventFilter(this, autoClose, context, ad));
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

    static final class DownloadProgressReporter implements AppDownloadListener {
        final TaskManager taskManager;
        final JSONObject adJson;

        DownloadProgressReporter(TaskManager taskManager, JSONObject adJson) {
            this.taskManager = taskManager;
            this.adJson = adJson;
        }

        private void sendEvent(String... keyValuePairs) {
            if (keyValuePairs.length % 2 != 0) {
                return;
            }
            try {
                JSONObject eventData = new JSONObject();
                eventData.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                eventData.put(StringDecryptor.decrypt(""), this.adJson);
                int i = 0;
                while (i < keyValuePairs.length) {
                    eventData.put(keyValuePairs[i], keyValuePairs[i + 1]);
                    i += 2;
                }
                this.taskManager.eventListener.onEvent(StringDecryptor.decrypt(""), eventData);
            } catch (JSONException e) {
                StringDecryptor.decrypt("");
                Logger6.logError(StringDecryptor.decrypt(""));
            }
        }

        @Override
        public final void onStart() {
            sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        @Override
        public final void reportStart(long loaded, long total, String message, String extra) {
            sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(loaded), StringDecryptor.decrypt(""), String.valueOf(total));
        }

        @Override
        public final void reportError(long resultCode, String message, String extra) {
            sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(resultCode), StringDecryptor.decrypt(""), String.valueOf(resultCode));
        }

        @Override
        public final void reportInfo(String message, String extra) {
            sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        @Override
        public final void reportProgress(long loaded, long total, String message, String extra) {
            sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(loaded), StringDecryptor.decrypt(""), String.valueOf(total));
        }

        @Override
        public final void reportComplete(long loaded, long total, String message, String extra) {
            sendEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), String.valueOf(loaded), StringDecryptor.decrypt(""), String.valueOf(total));
        }
    }

    static final class HostDoneCallback implements EventHost.Callback {
        final TaskManager taskManager;
        final JSONObject adJson;

        HostDoneCallback(TaskManager taskManager, JSONObject adJson) {
            this.taskManager = taskManager;
            this.adJson = adJson;
        }
    }

    static final class DownloadEventFilter implements EventHost.Listener {
        final TaskManager taskManager;
        final boolean enabled;
        final Context context;
        final AdRecord ad;

        DownloadEventFilter(TaskManager taskManager, boolean enabled, Context context, AdRecord ad) {
            this.taskManager = taskManager;
            this.enabled = enabled;
            this.context = context;
            this.ad = ad;
        }

        @Override
        public final boolean onEvent(int eventCode, AdRecord ad, String key, String eventType) {
            int index = 3;
            if (eventCode != 3) {
                return true;
            }
            if (ad != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(eventType)) {
                boolean blocked = false;
                if (!this.enabled) {
                    switch (eventType.hashCode()) {
                        case -1297985154:
                            if (eventType.equals(StringDecryptor.decrypt(""))) {
                                break;
                            }
                            index = -1;
                            break;
                        case -777040223:
                            if (eventType.equals(StringDecryptor.decrypt(""))) {
                                index = 4;
                                break;
                            }
                            index = -1;
                            break;
                        case 565370917:
                            if (eventType.equals(StringDecryptor.decrypt(""))) {
                                index = 0;
                                break;
                            }
                            index = -1;
                            break;
                        case 1682049151:
                            if (eventType.equals(StringDecryptor.decrypt(""))) {
                                index = 2;
                                break;
                            }
                            index = -1;
                            break;
                        case 1685366507:
                            if (eventType.equals(StringDecryptor.decrypt(""))) {
                                index = 1;
                                break;
                            }
                            index = -1;
                            break;
                        default:
                            index = -1;
                            break;
                    }
                    switch (index) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            break;
                        default:
                            blocked = true;
                            break;
                    }
                    return blocked;
                }
                if (eventType.equals(StringDecryptor.decrypt(""))) {
                    EventReporter.dispatchEvent(this.context, this.ad, key, StringDecryptor.decrypt(""), (JSONObject) null);
                    return false;
                }
            }
            return true;
        }
    }
}
