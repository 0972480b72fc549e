package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback for the download status of an ad's app, sent from the process that runs the download
 * ({@link RemoteEventDispatcher}) to the one that shows the ad.
 */
public interface AdEventEntry extends IInterface {
    void onReset() throws RemoteException;

    void onProgress(long current, long total, String fileName, String appName) throws RemoteException;

    void onComplete(long current, long total, String fileName, String appName) throws RemoteException;

    void onFailure(long current, long total, String fileName, String appName) throws RemoteException;

    void onRetry(long total, String fileName, String appName) throws RemoteException;

    void onStatus(String fileName, String appName) throws RemoteException;

    abstract class Stub extends Binder implements AdEventEntry {
        static final String DESCRIPTOR = "com.elnorel.spycatsquad.AdEventEntry";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AdEventEntry asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AdEventEntry ? (AdEventEntry) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 6) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == 1) {
                onReset();
            } else if (code <= 4) {
                long current = data.readLong();
                long total = data.readLong();
                String fileName = data.readString();
                String appName = data.readString();
                if (code == 2) {
                    onProgress(current, total, fileName, appName);
                } else if (code == 3) {
                    onComplete(current, total, fileName, appName);
                } else {
                    onFailure(current, total, fileName, appName);
                }
            } else if (code == 5) {
                onRetry(data.readLong(), data.readString(), data.readString());
            } else {
                onStatus(data.readString(), data.readString());
            }
            reply.writeNoException();
            return true;
        }

        static final class Proxy implements AdEventEntry {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, long[] numbers, String... texts) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (long n : numbers) {
                        data.writeLong(n);
                    }
                    for (String s : texts) {
                        data.writeString(s);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onReset() throws RemoteException {
                call(1, new long[0]);
            }

            @Override
            public void onProgress(long current, long total, String fileName, String appName) throws RemoteException {
                call(2, new long[]{current, total}, fileName, appName);
            }

            @Override
            public void onComplete(long current, long total, String fileName, String appName) throws RemoteException {
                call(3, new long[]{current, total}, fileName, appName);
            }

            @Override
            public void onFailure(long current, long total, String fileName, String appName) throws RemoteException {
                call(4, new long[]{current, total}, fileName, appName);
            }

            @Override
            public void onRetry(long total, String fileName, String appName) throws RemoteException {
                call(5, new long[]{total}, fileName, appName);
            }

            @Override
            public void onStatus(String fileName, String appName) throws RemoteException {
                call(6, new long[0], fileName, appName);
            }
        }
    }
}
