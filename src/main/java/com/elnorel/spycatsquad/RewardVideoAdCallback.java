package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of a reward/full-screen video ad shown in another process ({@link CallbackManager} calls it).
 */
public interface RewardVideoAdCallback extends IInterface {
    void onAdShow() throws RemoteException;

    void onAdClick() throws RemoteException;

    void onAdClose() throws RemoteException;

    void onVideoComplete() throws RemoteException;

    void onRewardVerify() throws RemoteException;

    void onEvent(boolean verified, int amount, String name) throws RemoteException;

    void onAdError() throws RemoteException;

    void onDestroy() throws RemoteException;

    abstract class Stub extends Binder implements RewardVideoAdCallback {
        static final String DESCRIPTOR = "com.elnorel.spycatsquad.RewardVideoAdCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RewardVideoAdCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof RewardVideoAdCallback ? (RewardVideoAdCallback) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < 1 || code > 8) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 1: onAdShow(); break;
                case 2: onAdClick(); break;
                case 3: onAdClose(); break;
                case 4: onVideoComplete(); break;
                case 5: onRewardVerify(); break;
                case 6: onEvent(data.readInt() != 0, data.readInt(), data.readString()); break;
                case 7: onAdError(); break;
                default: onDestroy(); break;
            }
            reply.writeNoException();
            return true;
        }

        static final class Proxy implements RewardVideoAdCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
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

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onAdShow() throws RemoteException {
                call(1, start());
            }

            @Override
            public void onAdClick() throws RemoteException {
                call(2, start());
            }

            @Override
            public void onAdClose() throws RemoteException {
                call(3, start());
            }

            @Override
            public void onVideoComplete() throws RemoteException {
                call(4, start());
            }

            @Override
            public void onRewardVerify() throws RemoteException {
                call(5, start());
            }

            @Override
            public void onEvent(boolean verified, int amount, String name) throws RemoteException {
                Parcel data = start();
                data.writeInt(verified ? 1 : 0);
                data.writeInt(amount);
                data.writeString(name);
                call(6, data);
            }

            @Override
            public void onAdError() throws RemoteException {
                call(7, start());
            }

            @Override
            public void onDestroy() throws RemoteException {
                call(8, start());
            }
        }
    }
}
