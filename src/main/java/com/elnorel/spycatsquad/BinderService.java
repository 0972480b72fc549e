/*
 * Declares a one-method Binder interface, getBinder(int), which returns an IBinder by index.
 * BinderStub is the service side: it attaches itself under a descriptor, and onTransact routes
 * transaction code 1 into getBinder. BinderProxy is the client side: it writes the same token and
 * int and calls transact with code 1. Both sides must therefore keep the code, token and argument
 * order in step.
 */
package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BinderService extends IInterface {
    abstract class BinderStub extends Binder implements BinderService {
        public BinderStub() {
            attachInterface(this, StringDecryptor.decrypt(""));
        }

        public static BinderService asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Same-process callers get the local stub directly and skip marshalling; other binders
            // are wrapped in a proxy.
            final IInterface iin = obj.queryLocalInterface(StringDecryptor.decrypt(""));
            if (iin != null && iin instanceof BinderService) {
                return (BinderService) iin;
            }
            return new BinderService.BinderStub.BinderProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            final String descriptor = StringDecryptor.decrypt("");
            switch (code) {
                case 1:
                    // Rejects a transaction whose interface token doesn't match this descriptor.
                    data.enforceInterface(descriptor);
                    final IBinder _result = this.getBinder(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                // This is Binder's standard INTERFACE_TRANSACTION code, answered with the
                // descriptor alone.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class BinderProxy implements BinderService {
            private IBinder remote;

            BinderProxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final IBinder getBinder(final int index) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(index);
                    // Blocking call with flags 0; readException rethrows any exception the stub
                    // wrote, before the binder is read.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    IBinder getBinder(int index) throws RemoteException;
}
