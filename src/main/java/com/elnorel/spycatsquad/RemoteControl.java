package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteControl extends IInterface {

    public void start() throws RemoteException;

    public void stop() throws RemoteException;

    public void pause() throws RemoteException;

    public void resume() throws RemoteException;

    public void bind() throws RemoteException;

    public void unbind() throws RemoteException;

    static abstract class Stub extends Binder implements RemoteControl {
        // This is the enumeration of remotely callable methods
        static final int TRANSACTION_start = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_stop = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_pause = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_resume = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_bind = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_unbind = FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, StringDecryptor.decrypt(""));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            final String DESCRIPTOR = StringDecryptor.decrypt("");

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    this.start();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(DESCRIPTOR);
                    this.resume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bind: {
                    data.enforceInterface(DESCRIPTOR);
                    this.bind();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unbind: {
                    data.enforceInterface(DESCRIPTOR);
                    this.unbind();
                    reply.writeNoException();
                    return true;
                }
          }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy2 implements RemoteControl {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    remote.transact(TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    remote.transact(TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    remote.transact(TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void resume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    remote.transact(TRANSACTION_resume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void bind() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    remote.transact(TRANSACTION_bind, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void unbind() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    remote.transact(TRANSACTION_unbind, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
