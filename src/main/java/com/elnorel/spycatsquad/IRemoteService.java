/*
 * Binder IPC contract with three calls: report sends a task id, an optional DownloadInfo and two
 * strings with no result, apply sends a boolean and returns one, and getVersion returns a string.
 * Stub.onTransact checks the interface token, reads the arguments in the order the proxy writes
 * them, calls the abstract method, and writes an exception header followed by any result. Proxy2
 * marshals each call onto the remote binder and unmarshals the reply. asInterface returns the
 * local implementation within a process and a Proxy2 across processes. The descriptor and the
 * three codes must match on both ends.
 */
package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

public interface IRemoteService extends IInterface {

    void report(int taskId, DownloadInfo taskInfo, String param, String detail) throws RemoteException;

    String getVersion() throws RemoteException;

    boolean apply(boolean mode) throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteService {
        /**
         * Used as the interface token on both sides and checked by enforceInterface, so both
         * processes must compute the same value.
         */
        private static final String DESCRIPTOR = StringDecryptor.decrypt("");
        /**
         * Codes 1 to 3 are fixed by the proxy's transact calls; a mismatch would route a call to
         * the wrong handler.
         */
        static final int TRANSACTION_apply = 2;
        static final int TRANSACTION_getVersion = 3;
        static final int TRANSACTION_report = 1;

        public Stub() {
            // Lets queryLocalInterface hand back this object in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteService asInterface(IBinder obj) {
            // A null binder gives null, not a proxy.
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            // Same process: the call goes straight to the implementation with no parcel copy.
            if (localInterface != null && (localInterface instanceof IRemoteService)) {
                return (IRemoteService) localInterface;
            }
            // Cross-process: a new proxy wraps the binder.
            return new Proxy2(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean apply;
            // Any code other than the descriptor query goes through the switch; that query writes
            // only the descriptor.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the reads happen in the
                        // proxy's write order: id, presence flag with optional parcel, param,
                        // detail.
                        report(data.readInt(), data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null, data.readString(), data.readString());
                        // report has no result, but the header is still written so the proxy's
                        // readException finds it.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        // Any non-zero int maps to true.
                        apply = apply(data.readInt() != 0);
                        reply.writeNoException();
                        // The boolean goes back as 1 or 0.
                        reply.writeInt(apply ? 1 : 0);
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        String version = getVersion();
                        reply.writeNoException();
                        // The version string may be null; writeString and readString carry null
                        // through.
                        reply.writeString(version);
                        return true;
                    default:
                        // Unknown codes fall through to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        static final class Proxy2 implements IRemoteService {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override  // com.elnorel.spycatsquad.IRemoteService
            public final String getVersion() throws RemoteException {
                // Both parcels are recycled in finally, whether or not the transaction throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Synchronous call (flags 0); the thread waits for the stub's reply.
                    this.remote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
                    // Rethrows a remote exception before the string is read.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override  // com.elnorel.spycatsquad.IRemoteService
            public final boolean apply(boolean mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Defaults to false; only a non-zero reply sets it true.
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is encoded as 1 or 0, and the stub reads any non-zero value as
                    // true.
                    _data.writeInt(mode ? 1 : 0);
                    this.remote.transact(Stub.TRANSACTION_apply, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override  // com.elnorel.spycatsquad.IRemoteService
            public final void report(int taskId, DownloadInfo taskInfo, String param, String detail) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The task id goes first, matching the stub's first readInt.
                    _data.writeInt(taskId);
                    // A presence flag of 1 or 0 tells the stub whether a parcelled DownloadInfo
                    // follows.
                    if (taskInfo != null) {
                        _data.writeInt(1);
                        taskInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(param);
                    _data.writeString(detail);
                    // The literal 1 equals TRANSACTION_report.
                    this.remote.transact(1, _data, _reply, 0);
                    // Only the exception header is read; report returns nothing.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
