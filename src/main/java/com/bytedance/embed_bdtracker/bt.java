package com.bytedance.embed_bdtracker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.elnorel.spycatsquad.StringDecryptor;

public interface bt extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class a extends Binder implements bt {
        public static bt a(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(StringDecryptor.decrypt(""));
            if (((iin != null)) && (iin instanceof bt)) {
                return (bt) iin;
            }
            return new Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(StringDecryptor.decrypt(""));
                    return true;
                }
                case 1: {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    final String _result = this.a();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    final boolean _result = this.b();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy2 implements bt {
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String a() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean b() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    public String a() throws RemoteException;

    public boolean b() throws RemoteException;
}
