package com.elnorel.spycatsquad;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.HashMap;

public class CallbackRegistry extends BaseBroadcaster {
    private static volatile CallbackRegistry instance;
    public static HashMap<String, RemoteCallbackList<IAdService>> listeners = new HashMap();

    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public final void broadcast(String key, int eventType) throws RemoteException {
        RemoteCallbackList<IAdService> callbacks = (RemoteCallbackList) listeners.remove(key);
        if (callbacks != null) {
            int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                IAdService callback = callbacks.getBroadcastItem(i);
                if (callback != null) {
                    switch (eventType) {
                        case 1:
                            callback.start();
                            break;
                        case 2:
                            callback.pause();
                            break;
                        default:
                            callback.stop();
                            break;
                    }
                }
            }
            callbacks.finishBroadcast();
            callbacks.kill();
        }
    }

    @Override
    public final void register(String key, IAdService callback) {
        if (callback != null) {
            RemoteCallbackList<IAdService> remoteCallbackList = new RemoteCallbackList();
            remoteCallbackList.register(callback);
            listeners.put(key, remoteCallbackList);
        }
    }
}
