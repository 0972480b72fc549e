package com.elnorel.spycatsquad;

/**
 * Asks the user for runtime permissions through the download delegate activity ({@link PermissionRequester}).
 * The key names the request (PermissionHandler derives it from the permissions): the answer comes back under it.
 */
public final class PermissionManager {
    public interface Callback {
        void onSuccess();

        void onFailure(String permission);
    }

    public static void request(String key, String[] permissions, final Callback callback) {
        // The answer reaches the callback on the main thread, through the binder callback a remote requester would get.
        final ThreadSafeCallback answer = new ThreadSafeCallback(callback);
        PermissionRequester.request(key, permissions, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                answer.execute();
            }

            @Override
            public void onResult(String deniedPermission) {
                answer.execute(deniedPermission);
            }
        });
    }
}
