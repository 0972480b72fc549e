package com.elnorel.spycatsquad;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The listener managers of the binder pool (codes 0, 2, 3 of {@link BinderService}) as one binder interface:
 * reward-video callbacks, confirm-dialog results and download status. {@link BaseBroadcaster} is its stub.
 */
public interface AdManager2 extends IInterface {
    void register(String key, RewardVideoAdCallback callback) throws RemoteException;

    void notifyEvent(String adId, String type, boolean isMainThread, int code, String message) throws RemoteException;

    void broadcast(String key, int eventType) throws RemoteException;

    void register(String key, IAdService callback) throws RemoteException;

    void registerCallback(String adId, AdEventEntry entry) throws RemoteException;

    void unregisterCallback(String adId, AdEventEntry entry) throws RemoteException;

    void dispatch(String adId, String event, long current, long total, String fileName, String appName) throws RemoteException;
}
