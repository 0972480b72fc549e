/*
 * Binder IPC contract with a single call, count, which takes two ints and returns a long.
 * RemoteCounterStub is the service side: it registers under a descriptor from StringDecryptor and
 * turns transaction code 1 into a count call. asInterface returns the local object when the binder
 * lives in the same process, and otherwise a RemoteCounterProxy that marshals the call. Both sides
 * must write and read the two ints in the same order, and the long is the only reply value.
 */
package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCounter extends IInterface {

    long count(int initialValue, int increment) throws RemoteException;

    abstract class RemoteCounterStub extends Binder implements RemoteCounter {


        public RemoteCounterStub() {
            attachInterface(this, StringDecryptor.decrypt(""));
        }

        /**
         * A null binder gives null.
         */
        public static RemoteCounter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringDecryptor.decrypt(""));
            if (iInterface != null && (iInterface instanceof RemoteCounter)) {
                return (RemoteCounter) iInterface;
            }
            return new RemoteCounterProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1 ) {
                // This value equals IBinder.INTERFACE_TRANSACTION, and it is answered with a
                // string from StringDecryptor.
                if (code == 1598968902) {
                    reply.writeString(StringDecryptor.decrypt(""));
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws SecurityException when the caller's interface token differs,
            // so the proxy and stub must use the same descriptor.
            data.enforceInterface(StringDecryptor.decrypt(""));
            long count = count(data.readInt(), data.readInt());
            // Writing no-exception before the result matches readException on the proxy side.
            reply.writeNoException();
            reply.writeLong(count);
            return true;
        }

        static final class RemoteCounterProxy implements RemoteCounter {
            private IBinder remote;

            RemoteCounterProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final long count(int initialValue, int increment) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(initialValue);
                    data.writeInt(increment);
                    // Flags 0 makes this a two-way call, so the thread waits for the reply.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception the service wrote in place of a result.
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
