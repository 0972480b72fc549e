package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder callback of the download task store: told the tasks (by id) and their chunks (by task id) after a change.
 */
public interface IDownloadCallback extends IInterface {
    void onChanged(Map tasks, Map chunks) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadCallback {
        static final String DESCRIPTOR = "com.elnorel.spycatsquad.IDownloadCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = getClass().getClassLoader();
            onChanged(data.readHashMap(loader), data.readHashMap(loader));
            reply.writeNoException();
            return true;
        }

        public static final class Proxy2 implements IDownloadCallback {
            private final IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onChanged(Map tasks, Map chunks) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(tasks);
                    data.writeMap(chunks);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
