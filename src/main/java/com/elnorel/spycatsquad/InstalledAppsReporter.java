package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/** Lists the package names of the user-installed (non-system) apps. */
public final class InstalledAppsReporter {
    /** Nothing to prepare: the list is read from the package manager on each call. */
    public static void init() {
    }

    public static List<String> loadInstalledApps(Context context) {
        List<String> names = new ArrayList<>();
        if (context == null) {
            return names;
        }
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                names.add(info.packageName);
            }
        }
        return names;
    }
}
