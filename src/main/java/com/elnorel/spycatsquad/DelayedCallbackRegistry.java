package com.elnorel.spycatsquad;

import android.text.TextUtils;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one-shot callbacks keyed by id and runs the matching one on dispatch.
 * When {@link AppStateChecker#isReady()} holds, both go to the manager on the task executor instead.
 */
public final class DelayedCallbackRegistry {

    public interface DelayedCallback {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    private static final Map<String, DelayedCallback> callbacks =
            Collections.synchronizedMap(new HashMap<String, DelayedCallback>());

    private static AdManager2 manager;

    /**
     * Lazily creates the manager from the binder with code 2.
     */
    static AdManager2 getManager() {
        if (manager == null) {
            manager = CallbackRegistry.asInterface(
                    BinderPoolConnector.getInstance(Services.getAppContext())
                            .getBinder(2));
        }
        return manager;
    }

    public static void dispatchSuccess(String key) {
        dispatch(key, 1);
    }

    public static void dispatchFailure(String key) {
        dispatch(key, 2);
    }

    public static void dispatchCancel(String key) {
        dispatch(key, 3);
    }

    private static void dispatch(final String id, final int what) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (AppStateChecker.isProviderEnabled()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        getManager().broadcast(id, what);
                    } catch (Throwable ignored) {
                    }
                }
            });
            return;
        }
        DelayedCallback callback = takeCallback(id);
        if (callback == null) {
            return;
        }
        switch (what) {
            case 1:
                callback.onSuccess();
                break;
            case 2:
                callback.onFailure();
                break;
            case 3:
                callback.onCancel();
                break;
            default:
                callback.onCancel();
                break;
        }
    }

    private static DelayedCallback takeCallback(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return callbacks.remove(id);
    }

    private static void register(final String id, final DelayedCallback callback) {
        if (TextUtils.isEmpty(id) || callback == null) {
            return;
        }
        if (AppStateChecker.isProviderEnabled()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        getManager().register(id, new MainThreadAdListener(callback));
                    } catch (Throwable ignored) {
                    }
                }
            });
            return;
        }
        callbacks.put(id, callback);
    }

    public static void launch(String id, String url, String referer,
                              DelayedCallback callback) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        register(id, callback);
        TTDelegateActivity.showConfirmDialog(id, url, referer);
    }

    public static void launch(String id, String url, String referer, String title,
                              String extra, DelayedCallback callback) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        register(id, callback);
        TTDelegateActivity.showConfirmDialog(id, url, referer, title, extra);
    }
}
