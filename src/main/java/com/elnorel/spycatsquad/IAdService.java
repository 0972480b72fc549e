package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback for the result of a confirm dialog (confirm / refuse / cancel), one call each.
 */
public interface IAdService extends IInterface {
    void start() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    abstract class Stub extends Binder implements IAdService {
        static final String DESCRIPTOR = "com.elnorel.spycatsquad.IAdService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAdService ? (IAdService) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 3) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == 1) {
                start();
            } else if (code == 2) {
                pause();
            } else {
                stop();
            }
            reply.writeNoException();
            return true;
        }

        static final class Proxy implements IAdService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                call(1);
            }

            @Override
            public void pause() throws RemoteException {
                call(2);
            }

            @Override
            public void stop() throws RemoteException {
                call(3);
            }
        }
    }
}
