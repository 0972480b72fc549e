package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for a handle on the download service of a task (the calls made across processes have only this shape so far).
 */
public interface IDownloadProxy extends IInterface {
    abstract class Stub extends Binder implements IDownloadProxy {
        static final String DESCRIPTOR = "com.elnorel.spycatsquad.IDownloadProxy";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadProxy asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDownloadProxy ? (IDownloadProxy) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements IDownloadProxy {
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
