package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Tells whether the app holds a runtime permission.
 */
public class PermissionChecker {
    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static PermissionChecker get() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
