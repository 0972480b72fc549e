/*
 * Keeps one remote callback list per string key and sends ad events to the callbacks registered
 * under an ad id. A lazily created singleton holds the shared map. register replaces any earlier
 * list for a key. notifyEvent looks the list up and calls the callback method that matches the
 * type string. For the type named by a decrypted constant, the list is removed from the map before
 * the broadcast and killed after it. Failures inside a callback or during dispatch are logged and
 * never reach the caller.
 */
package com.elnorel.spycatsquad;

import android.os.RemoteCallbackList;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CallbackManager extends BaseBroadcaster {
    /**
     * Double-checked locking: volatile makes the instance written inside the synchronized block
     * visible to threads that skip the lock.
     */
    private static volatile CallbackManager instance = null;
    // 回调键 -> 对应的远程回调列表
    private static Map<String, RemoteCallbackList<RewardVideoAdCallback>> callbackLists =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<RewardVideoAdCallback>>());


    public static CallbackManager getInstance() {
        if (instance == null) {
            synchronized (CallbackManager.class) {
                if (instance == null) {
                    instance = new CallbackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the instance so concurrent registrations cannot interleave; put replaces any
     * list already stored for the key.
     */
    @Override
    public final synchronized void register(String key, RewardVideoAdCallback eventCallback) {
        // 每个键只保留最新注册的回调
        RemoteCallbackList<RewardVideoAdCallback> rcl = new RemoteCallbackList<>();
        rcl.register(eventCallback);
        callbackLists.put(key, rcl);
    }

    @Override
    public final void notifyEvent(String adId, String type, boolean isMainThread, int code, String message) {
        dispatchEvent(adId, type, isMainThread, code, message);
    }

    // 各调用测分发事件 --回调给外部
    private synchronized void dispatchEvent(String adId, String type, boolean isMainThread, int code, String message) {
        // Synchronized, so events are dispatched one at a time and never overlap a register call.
        try {
            if (callbackLists == null) {
                return;
            }
            RemoteCallbackList<RewardVideoAdCallback> list;
            // 该事件分发完成后移除并销毁回调列表
            if (StringDecryptor.decrypt("").equals(type)) {
                // remove both fetches and detaches the list, so later events for this ad id find
                // nothing and return at the null check.
                list = callbackLists.remove(adId);
            } else {
                list = callbackLists.get(adId);
            }
            if (list == null) {
                return;
            }

            // beginBroadcast returns the number of registered callbacks and must be paired with
            // finishBroadcast below; getBroadcastItem is valid only between the two calls.
            int n = list.beginBroadcast();
            for (int i = 0; i < n; i++) {
                RewardVideoAdCallback eventCallback;
                // Each callback is wrapped on its own, so a failing or dead remote callback is
                // logged and the loop goes on to the rest.
                try {
                    eventCallback = list.getBroadcastItem(i);
                    if (eventCallback == null) {
                        continue;
                    }
                    // The type is compared with the constants in order and the first match wins;
                    // an unmatched type calls nothing.
                    if (StringDecryptor.decrypt("").equals(type)) {
                        eventCallback.onAdClick();
                    } else if (StringDecryptor.decrypt("").equals(type)) {
                        eventCallback.onRewardVerify();
                    } else if (StringDecryptor.decrypt("").equals(type)) {
                        eventCallback.onVideoComplete();
                    } else if (StringDecryptor.decrypt("").equals(type)) {
                        eventCallback.onAdShow();
                    } else if (StringDecryptor.decrypt("").equals(type)) {
                        eventCallback.onAdClose();
                    } else if (StringDecryptor.decrypt("").equals(type)) {
                        // Only this event passes the thread flag, code and message on to the
                        // callback.
                        eventCallback.onEvent(isMainThread, code, message);
                    } else if (StringDecryptor.decrypt("").equals(type)) {
                        eventCallback.onAdError();
                    } else if (StringDecryptor.decrypt("").equals(type)) {
                        eventCallback.onDestroy();
                    }
                } catch (Throwable e) {
                    StringDecryptor.decrypt("");
                    AdLogger.error(StringDecryptor.decrypt("") + type +
                            StringDecryptor.decrypt(""), e);
                }
            }
            list.finishBroadcast();

            // 销毁已移除的回调列表
            if (StringDecryptor.decrypt("").equals(type)) {
                // kill unregisters every callback in the removed list; it runs after
                // finishBroadcast so the broadcast has already ended.
                list.kill();
            }
        } catch (Throwable e) {
            StringDecryptor.decrypt("");
            AdLogger.error(StringDecryptor.decrypt("") + type +
                    StringDecryptor.decrypt(""), e);
        }
    }
}
