/*
 * Binder interface with three calls: set a name, get a name and get an int array. Stub is the
 * service side. Its asInterface returns the local object when the binder is in the same process
 * and otherwise wraps the binder in Proxy2. Its onTransact maps transaction codes 1, 2 and 3 to
 * setName, getName and getIdList. Proxy2 is the client side: each method writes the interface
 * token and arguments, sends the matching code, rethrows a remote exception and reads the result.
 * The codes and the token must match on both sides.
 */
package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAppInfoService extends IInterface {

    abstract class Stub extends Binder implements IAppInfoService {
        public Stub() {
            super();
            // attachInterface registers this object under the descriptor, so queryLocalInterface
            // in asInterface finds it within the same process.
            this.attachInterface(this, StringDecryptor.decrypt(""));
        }

        public IBinder asBinder() {
            return this;
        }

        public static IAppInfoService asInterface(IBinder binder) {
            Object result = null;
            // A null binder yields null instead of a proxy.
            if (binder == null) {
                result = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(StringDecryptor.decrypt(""));
                // A local object is returned as is, so calls go straight to its methods without
                // parceling.
                if (localInterface != null && localInterface instanceof IAppInfoService) {
                    result = (IAppInfoService) localInterface;
                } else {
                    result = new Proxy2(binder);
                }
            }
            return (IAppInfoService) result;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled = true;
            String name;
            switch (code) {
                // Answers a descriptor query with the descriptor string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(StringDecryptor.decrypt(""));
                    return handled;
                case 1:
                    // enforceInterface reads the token the proxy wrote and throws if it does not
                    // match this descriptor, so a caller of another interface is rejected.
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    this.setName(data.readString());
                    // The no-exception status goes in before any result, so the proxy's
                    // readException reads the status first.
                    reply.writeNoException();
                    return handled;
                case 2:
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    name = this.getName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return handled;
                case 3:
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int[] idList = this.getIdList();
                    reply.writeNoException();
                    reply.writeIntArray(idList);
                    return handled;
                default:
                    // Unknown codes go to Binder, which handles the codes it knows and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy2 implements IAppInfoService {

            /**
             * Remote binder through which every call is sent.
             */
            private IBinder mRemote;

            Proxy2(IBinder remote) {
                super();
                this.mRemote = remote;
            }

            public final IBinder asBinder() {
                return this.mRemote;
            }

            public final String getName() throws RemoteException {
                String result = null;
                Parcel data;
                // Both parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    // Flags 0 makes a blocking call that waits for the reply.
                    this.mRemote.transact(2,
                            data,
                            reply,
                            0);
                    // Rethrows an exception the service wrote back before the result is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public final void setName(String name) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeString(name);
                    this.mRemote.transact(1,
                            data,
                            reply,
                            0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final int[] getIdList() throws RemoteException {
                int[] result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    this.mRemote.transact(3,
                            data,
                            reply,
                            0);
                    reply.readException();
                    // Returns the array the service wrote with writeIntArray, or null if it wrote
                    // a null array.
                    result = reply.createIntArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }

    /**
     * Each method may throw RemoteException when the remote process dies or the transaction fails.
     */
    String getName() throws RemoteException;

    void setName(String name) throws RemoteException;

    int[] getIdList() throws RemoteException;
}
