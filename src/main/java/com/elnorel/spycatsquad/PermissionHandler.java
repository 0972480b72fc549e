/*
 * Handles runtime permission checks and requests. hasPermission delegates to PermissionChecker and
 * uses the app context when none is given. requestPermissions forwards to PermissionManager under
 * a key built from hash codes, then relays the result to the caller's callback and to Analytics.
 * Both methods call SdkConfig.disableTracking when one specific permission name is involved.
 */
package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;

public final class PermissionHandler implements RequestHandler {
    private final WeakReference<Context> mContextWref;

    public PermissionHandler(Context context) {
        mContextWref = new WeakReference<>(context);
    }

    @Override
    public final void onRequestPermissionsResult(String[] permissions, int[] results) {
    }

    @Override
    public final boolean hasPermission(Context context, String permission) {
        // The match ignores case, and a null permission never matches.
        if (StringDecryptor.decrypt("").equalsIgnoreCase(permission)) {
            SdkConfig.getInstance().disableTracking();
        }

        if (context == null) {
            // A null context is replaced by the application context from Services.
            context = Services.getAppContext();
        }

        return PermissionChecker.get().hasPermission(context, permission);
    }

    @Override
    public final void requestPermissions(Activity activity, final String[] permissions, final PermissionResultCallback callback) {

        boolean accessPermission = false;
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (StringDecryptor.decrypt("")
                        .equalsIgnoreCase(permission)) {
                    accessPermission = true;
                    break;
                }
            }
        }

        if (accessPermission) {
            SdkConfig.getInstance().disableTracking();
        }
        // 运行时权限仅在 targetSdk >= 23 时需要申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                UrlMatcher.getTargetSdkVersion(activity) < 23) {
            callback.onSuccess();
            return;
        }

        if (permissions != null && permissions.length > 0) {
            // The request key sums this handler's hash code with each permission's; e.g., a
            // handler hash of 100 with permission hashes 5 and 7 gives "112".
            long v = hashCode();
            for (String permission : permissions) {
                v += permission.hashCode();
            }

            // Results reach the caller's callback first, then Analytics records that the request
            // ended and its outcome.
            PermissionManager.request(String.valueOf(v), permissions, new PermissionManager.Callback() {
                @Override
                public final void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }

                    Analytics.reportRequestEnd();
                    Analytics.reportPermissionResult(true, permissions);
                }

                @Override
                public final void onFailure(String str) {
                    if (callback != null) {
                        callback.onFailure(str);
                    }

                    Analytics.reportRequestEnd();
                    // On failure, the message string is reported as the single entry of the
                    // permission array.
                    Analytics.reportPermissionResult(false, new String[] {str});
                }
            });

        } else {
            // A null or empty permission array counts as success at once.
            callback.onSuccess();
        }

    }


}
