package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    void execute() throws RemoteException;

    void execute(String value) throws RemoteException;

    abstract class RemoteServiceStub extends Binder implements RemoteService {

        public RemoteServiceStub() {
            this.attachInterface(this, StringDecryptor.decrypt(""));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = StringDecryptor.decrypt("");
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    this.execute();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    this.execute(data.readString());
                    reply.writeNoException();
                    return true;
                // interface descriptor query
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class RemoteServiceProxy implements RemoteService {
            private IBinder remote;

            RemoteServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void execute() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public final void execute(String AdInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeString(AdInfo);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
