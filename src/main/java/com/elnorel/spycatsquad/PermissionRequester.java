/*
 * Sends runtime-permission requests through TTDelegateActivity and hands the outcome back to a
 * callback stored under a string key. request puts the callback in a synchronized map before
 * asking the activity to prompt. notifyGranted or notifyResult later removes the callback for that
 * key and invokes it, so each callback fires at most once. A second notification for the same key
 * finds nothing.
 */
package com.elnorel.spycatsquad;

import android.text.TextUtils;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PermissionRequester {
    /**
     * Entries are added only by request and removed only by takeCallback.
     */
    private static Map<String, PermissionCallback> callbacks = Collections.synchronizedMap(new HashMap<String, PermissionCallback>());
    public interface PermissionCallback {
        void onGranted();
        void onResult(String result);
    }
    public static void notifyGranted(String key) {
        if (!TextUtils.isEmpty(key)) {
            PermissionCallback callback = takeCallback(key);
            if (callback != null) {
                callback.onGranted();
            }
        }
    }
    public static void notifyResult(String key, String result) {
        if (!TextUtils.isEmpty(key)) {
            PermissionCallback callback = takeCallback(key);
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }
    public static void request(String[] permissions, PermissionCallback callback) {
        // The key is the current time in milliseconds. Two requests made in the same millisecond
        // share a key, and the later callback replaces the earlier one.
        String requestKey = String.valueOf(System.currentTimeMillis());
        request(requestKey, permissions, callback);
    }
    public static void request(String requestKey, String[] permissions, PermissionCallback callback) {
        // An empty key stores no callback, but the permission prompt is still requested, so its
        // outcome reaches no callback.
        if (!TextUtils.isEmpty(requestKey)) {
            callbacks.put(requestKey, callback);
        }
        TTDelegateActivity.askPermissions(requestKey, permissions);
    }
    public static boolean hasPermission(String permission) {
        // Delegates the check to the checker from AdDownloadContext, using that class's shared
        // context.
        RequestHandler checker = AdDownloadContext.getPermissionChecker();
        return checker.hasPermission(AdDownloadContext.getContext(), permission);
    }
    private static PermissionCallback takeCallback(String key) {
        PermissionCallback callback = null;
        if (!TextUtils.isEmpty(key)) {
            callback = callbacks.remove(key);
        }
        return callback;
    }
}
