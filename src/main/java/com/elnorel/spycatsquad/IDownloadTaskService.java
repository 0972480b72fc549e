/*
 * Binder IPC contract that passes an optional DownloadInfo to a start or stop operation and gets
 * back a boolean. Stub is the receiving side: onTransact checks the interface token, reads a
 * presence flag and the parcelled task, calls the abstract handleStart or handleStop, then writes
 * an exception header and 1 or 0. Proxy2 is the calling side and writes and reads the same layout
 * in the same order. asInterface returns the local object when the binder lives in this process
 * and otherwise wraps it in a new Proxy2. Both ends must use the same DESCRIPTOR and transaction
 * codes.
 */
package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

public interface IDownloadTaskService extends IInterface {

    boolean handleStart(DownloadInfo task) throws RemoteException;

    boolean handleStop(DownloadInfo task) throws RemoteException;

    public static abstract class Stub extends Binder implements IDownloadTaskService {
        /**
         * Attached in the constructor, written as the token by the proxy and checked by
         * enforceInterface, so both processes must compute the same value.
         */
        private static final String DESCRIPTOR = StringDecryptor.decrypt("");

        /**
         * Transaction codes are shared by proxy and stub; changing one side alone breaks dispatch.
         */
        static final int TRANSACTION_handleStart = 1;

        static final int TRANSACTION_handleStop = 2;

        public Stub() {
            // Registering this object lets queryLocalInterface return it directly in the same
            // process, so no parcelling happens there.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadTaskService asInterface(IBinder obj) {
            // A null binder yields a null service, so callers must check the result.
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards against another interface registered under the same
            // descriptor.
            if (localInterface != null && (localInterface instanceof IDownloadTaskService)) {
                return (IDownloadTaskService) localInterface;
            }
            // Cross-process case: each call is marshalled through a fresh proxy.
            return new Proxy2(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For this code, only the descriptor is written back, with no token check on data.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            DownloadInfo task = null;
            if (code == 1) {
                // Rejects parcels whose leading token does not match DESCRIPTOR before any field
                // is read.
                data.enforceInterface(DESCRIPTOR);
                // The leading int is a presence flag: 0 means a null task, anything else means a
                // DownloadInfo follows.
                if (data.readInt() != 0) {
                    task = DownloadInfo.CREATOR.createFromParcel(data);
                }
                boolean started = handleStart(task);
                // The exception header must come before the result so the proxy's readException
                // and readInt line up.
                reply.writeNoException();
                reply.writeInt(started ? 1 : 0);
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() != 0) {
                    task = DownloadInfo.CREATOR.createFromParcel(data);
                }
                boolean stopped = handleStop(task);
                reply.writeNoException();
                reply.writeInt(stopped ? 1 : 0);
                return true;
            }
        }

        static final class Proxy2 implements IDownloadTaskService {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean handleStart(DownloadInfo task) throws RemoteException {
                // Both parcels are recycled in finally, even when transact or readException
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only a reply of exactly 0 turns the result false, so 1 or any other non-zero
                    // value means true.
                    boolean result = true;
                    if (task != null) {
                        data.writeInt(1);
                        task.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous: it blocks until the stub has written its
                    // reply.
                    this.remote.transact(Stub.TRANSACTION_handleStart, data, reply, 0);
                    // Rethrows an exception that the remote side recorded, before the result is
                    // read.
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean handleStop(DownloadInfo task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean result = true;
                    if (task != null) {
                        data.writeInt(1);
                        task.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The literal 2 equals TRANSACTION_handleStop, which the stub handles in its
                    // else branch.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
