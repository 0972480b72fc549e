package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for a service registered with the download service (the calls made across processes have only this shape so far).
 */
public interface IDownloadService extends IInterface {
    abstract class Stub extends Binder implements IDownloadService {
        static final String DESCRIPTOR = "com.elnorel.spycatsquad.IDownloadService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDownloadService ? (IDownloadService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements IDownloadService {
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
