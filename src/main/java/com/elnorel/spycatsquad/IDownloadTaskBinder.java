package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for a download task's status callback, passed to the download service (the calls made across processes have only this shape so far).
 */
public interface IDownloadTaskBinder extends IInterface {
    abstract class Stub extends Binder implements IDownloadTaskBinder {
        static final String DESCRIPTOR = "com.elnorel.spycatsquad.IDownloadTaskBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadTaskBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDownloadTaskBinder ? (IDownloadTaskBinder) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements IDownloadTaskBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
