package com.elnorel.spycatsquad;

/**
 * Asks the user for runtime permissions through the download delegate activity ({@link PermissionRequester}).
 * The key names the request (PermissionHandler derives it from the permissions); the requester keys its own.
 */
public final class PermissionManager {
    public interface Callback {
        void onSuccess();

        void onFailure(String permission);
    }

    public static void request(String key, String[] permissions, final Callback callback) {
        PermissionRequester.request(permissions, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onSuccess();
            }

            @Override
            public void onResult(String deniedPermission) {
                callback.onFailure(deniedPermission);
            }
        });
    }
}
