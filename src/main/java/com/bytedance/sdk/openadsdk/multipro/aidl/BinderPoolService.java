package com.bytedance.sdk.openadsdk.multipro.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elnorel.spycatsquad.BinderService;
import com.elnorel.spycatsquad.CallbackManager;
import com.elnorel.spycatsquad.CallbackRegistry;
import com.elnorel.spycatsquad.RemoteEventDispatcher;

/**
 * The binder pool: {@code BinderPoolConnector} binds it and asks for a listener manager by code.
 */
public class BinderPoolService extends Service {
    private final BinderService.BinderStub pool = new BinderService.BinderStub() {
        @Override
        public IBinder getBinder(int code) {
            switch (code) {
                case 0:
                    return CallbackManager.getInstance();
                case 2:
                    return CallbackRegistry.getInstance();
                case 3:
                    return RemoteEventDispatcher.getInstance();
                default:
                    return null;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return pool;
    }
}
