package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub of {@link AdManager2}; each manager overrides the calls it serves, the rest do nothing.
 */
public abstract class BaseBroadcaster extends Binder implements AdManager2 {
    static final String DESCRIPTOR = "com.elnorel.spycatsquad.AdManager2";

    public BaseBroadcaster() {
        attachInterface(this, DESCRIPTOR);
    }

    public static AdManager2 asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        return local instanceof AdManager2 ? (AdManager2) local : new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void register(String key, RewardVideoAdCallback callback) throws RemoteException {
    }

    @Override
    public void notifyEvent(String adId, String type, boolean isMainThread, int code, String message) throws RemoteException {
    }

    @Override
    public void broadcast(String key, int eventType) throws RemoteException {
    }

    @Override
    public void register(String key, IAdService callback) throws RemoteException {
    }

    @Override
    public void registerCallback(String adId, AdEventEntry entry) throws RemoteException {
    }

    @Override
    public void unregisterCallback(String adId, AdEventEntry entry) throws RemoteException {
    }

    @Override
    public void dispatch(String adId, String event, long current, long total, String fileName, String appName) throws RemoteException {
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 7) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String key = data.readString();
        switch (code) {
            case 1: register(key, RewardVideoAdCallback.Stub.asInterface(data.readStrongBinder())); break;
            case 2: notifyEvent(key, data.readString(), data.readInt() != 0, data.readInt(), data.readString()); break;
            case 3: broadcast(key, data.readInt()); break;
            case 4: register(key, IAdService.Stub.asInterface(data.readStrongBinder())); break;
            case 5: registerCallback(key, AdEventEntry.Stub.asInterface(data.readStrongBinder())); break;
            case 6: unregisterCallback(key, AdEventEntry.Stub.asInterface(data.readStrongBinder())); break;
            default: dispatch(key, data.readString(), data.readLong(), data.readLong(), data.readString(), data.readString()); break;
        }
        reply.writeNoException();
        return true;
    }

    static final class Proxy implements AdManager2 {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        private Parcel start(String key) {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(key);
            return data;
        }

        private void call(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        private void callWithBinder(int code, String key, IInterface callback) throws RemoteException {
            Parcel data = start(key);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            call(code, data);
        }

        @Override
        public void register(String key, RewardVideoAdCallback callback) throws RemoteException {
            callWithBinder(1, key, callback);
        }

        @Override
        public void notifyEvent(String adId, String type, boolean isMainThread, int code, String message) throws RemoteException {
            Parcel data = start(adId);
            data.writeString(type);
            data.writeInt(isMainThread ? 1 : 0);
            data.writeInt(code);
            data.writeString(message);
            call(2, data);
        }

        @Override
        public void broadcast(String key, int eventType) throws RemoteException {
            Parcel data = start(key);
            data.writeInt(eventType);
            call(3, data);
        }

        @Override
        public void register(String key, IAdService callback) throws RemoteException {
            callWithBinder(4, key, callback);
        }

        @Override
        public void registerCallback(String adId, AdEventEntry entry) throws RemoteException {
            callWithBinder(5, adId, entry);
        }

        @Override
        public void unregisterCallback(String adId, AdEventEntry entry) throws RemoteException {
            callWithBinder(6, adId, entry);
        }

        @Override
        public void dispatch(String adId, String event, long current, long total, String fileName, String appName) throws RemoteException {
            Parcel data = start(adId);
            data.writeString(event);
            data.writeLong(current);
            data.writeLong(total);
            data.writeString(fileName);
            data.writeString(appName);
            call(7, data);
        }
    }
}
