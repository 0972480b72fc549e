package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for the download service's progress listener (the calls made across processes have only this shape so far).
 */
public interface ListenerCallback extends IInterface {
    abstract class Stub extends Binder implements ListenerCallback {
        static final String DESCRIPTOR = "com.elnorel.spycatsquad.ListenerCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ListenerCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ListenerCallback ? (ListenerCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements ListenerCallback {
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
