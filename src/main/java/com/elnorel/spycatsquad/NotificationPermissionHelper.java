package com.elnorel.spycatsquad;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Checks whether the app may post notifications and sends the user to the settings screen if not.
 */
public final class NotificationPermissionHelper {
    private static final String FRAGMENT_TAG = "notification_permission";
    private static ActivityCallback current;

    public static boolean isPermissionGranted() {
        Context context = DownloadCenter.getAppContext();
        if (context == null) {
            return false;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }

    // Opens the settings screen through a ResultFragment, which reports back through onResult.
    public static synchronized void openNotificationSettings(Activity activity, ActivityCallback callback) {
        current = callback;
        try {
            FragmentManager fm = activity.getFragmentManager();
            ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new ResultFragment();
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            fragment.startActivityForResult(ResultFragment.createIntent(), 1);
        } catch (Throwable t) {
            onResult(callback);
        }
    }

    public static synchronized ActivityCallback getCurrent() {
        return current;
    }

    public static synchronized void onResult(ActivityCallback callback) {
        if (callback == null) {
            return;
        }
        if (current == callback) {
            current = null;
        }
        if (isPermissionGranted()) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
