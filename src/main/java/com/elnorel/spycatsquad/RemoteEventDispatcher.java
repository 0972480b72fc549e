package com.elnorel.spycatsquad;

import android.os.RemoteCallbackList;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteEventDispatcher extends BaseBroadcaster {
    private static Map<String, RemoteCallbackList<AdEventEntry>> callbacks = Collections.synchronizedMap(new HashMap());
    private static volatile RemoteEventDispatcher instance;

    private static void releaseCallbacks(RemoteCallbackList<AdEventEntry> callbackList) {
        if (callbackList != null) {
            try {
                int beginBroadcast = callbackList.beginBroadcast();
                for (int i = 0; i < beginBroadcast; i++) {
                    try {
                        AdEventEntry item = callbackList.getBroadcastItem(i);
                        if (item != null) {
                            AdEventWrapper adEventWrapper = (AdEventWrapper) item;
                            adEventWrapper.release();
                        }
                    } catch (Throwable error) {
                        StringDecryptor.decrypt("");
                        Logger6.logError(StringDecryptor.decrypt(""), error);
                    }
                }
                callbackList.finishBroadcast();
                callbackList.kill();
            } catch (Throwable outerError) {
                StringDecryptor.decrypt("");
                Logger6.logError(StringDecryptor.decrypt(""), outerError);
            }
        }
    }

    public static RemoteEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (RemoteEventDispatcher.class) {
                if (instance == null) {
                    instance = new RemoteEventDispatcher();
                }
            }
        }
        return instance;
    }

    private synchronized void dispatchToCallbacks(String adId, String adEvent, long downloadProgress, long downloadSize, String mimeType, String extraJson) {
        try {
            if (callbacks != null) {
                if (StringDecryptor.decrypt("").equals(adEvent)) {
                    releaseCallbacks((RemoteCallbackList) callbacks.remove(adId));
                    StringDecryptor.decrypt("");
                    Logger6.logInfo(StringDecryptor.decrypt("") + adId);
                    StringDecryptor.decrypt("");
                    Logger6.logInfo(StringDecryptor.decrypt("") + callbacks.size());
                } else {
                    RemoteCallbackList<AdEventEntry> callbackList = (RemoteCallbackList) callbacks.get(adId);
                    if (callbackList != null) {
                        int beginBroadcast = callbackList.beginBroadcast();
                        int i = 0;
                        while (i < beginBroadcast) {
                            try {
                                AdEventEntry adEventEntry = callbackList.getBroadcastItem(i);
                                if (adEventEntry != null) {
                                    if (StringDecryptor.decrypt("").equals(adEvent)) {
                                        adEventEntry.onReset();
                                    } else if (StringDecryptor.decrypt("").equals(adEvent)) {
                                        adEventEntry.onProgress(downloadProgress, downloadSize, mimeType, extraJson);
                                    } else if (StringDecryptor.decrypt("").equals(adEvent)) {
                                        adEventEntry.onComplete(downloadProgress, downloadSize, mimeType, extraJson);
                                    } else if (StringDecryptor.decrypt("").equals(adEvent)) {
                                        adEventEntry.onFailure(downloadProgress, downloadSize, mimeType, extraJson);
                                    } else {
                                        try {
                                            if (StringDecryptor.decrypt("").equals(adEvent)) {
                                                adEventEntry.onRetry(downloadProgress, mimeType, extraJson);
                                            } else if (StringDecryptor.decrypt("").equals(adEvent)) {
                                                adEventEntry.onStatus(mimeType, extraJson);
                                            }
                                        } catch (Throwable error) {
                                            StringDecryptor.decrypt("");
                                            Logger6.logError(StringDecryptor.decrypt("") + adEvent + StringDecryptor.decrypt(""), error);
                                        }
                                    }
                                }
                            } catch (Throwable itemError) {
                                StringDecryptor.decrypt("");
                                Logger6.logError(StringDecryptor.decrypt("") + adEvent + StringDecryptor.decrypt(""), itemError);
                            }
                            i++;
                        }
                        callbackList.finishBroadcast();
                    }
                }
            }
        } catch (Throwable dispatchError) {
            StringDecryptor.decrypt("");
            Logger6.logError(StringDecryptor.decrypt("") + adEvent + StringDecryptor.decrypt(""), dispatchError);
        }
    }

    @Override
    public final void registerCallback(String adId, AdEventEntry adEventEntry) {
        RemoteCallbackList remoteCallbackList = new RemoteCallbackList();
        remoteCallbackList.register(adEventEntry);
        callbacks.put(adId, remoteCallbackList);
        StringDecryptor.decrypt("");
        Logger6.logInfo(StringDecryptor.decrypt("") + adId);
        StringDecryptor.decrypt("");
        Logger6.logInfo(StringDecryptor.decrypt("") + callbacks.size());
    }

    @Override
    public final void dispatch(String adId, String adEvent, long downloadProgress, long downloadSize, String mimeType, String extraJson) {
        dispatchToCallbacks(adId, adEvent, downloadProgress, downloadSize, mimeType, extraJson);
    }

    @Override
    public final void unregisterCallback(String adId, AdEventEntry adEventEntry) {
        String message;
        if (callbacks == null) {
            StringDecryptor.decrypt("");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecryptor.decrypt(""));
            stringBuilder.append(adId);
            message = stringBuilder.toString();
        } else {
            RemoteCallbackList remoteCallbackList = (RemoteCallbackList) callbacks.remove(adId);
            if (remoteCallbackList != null) {
                releaseCallbacks(remoteCallbackList);
                StringDecryptor.decrypt("");
                Logger6.logInfo(StringDecryptor.decrypt("") + adId);
                StringDecryptor.decrypt("");
                message = StringDecryptor.decrypt("") + callbacks.size();
            } else {
                StringDecryptor.decrypt("");
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(StringDecryptor.decrypt(""));
                stringBuilder2.append(adId);
                message = stringBuilder2.toString();
            }
        }

        Logger6.logInfo(message);
    }
}
