package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * Reads the package name and version of an APK archive.
 */
public final class PackageInfoParser {

    public static PackageInfo parse(File apkFile) {
        Context context = DownloadCenter.getAppContext();
        PackageInfo info = context == null ? null
                : context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), ApkInstallUtils.getInstallFlags());
        if (info == null) {
            throw new IllegalStateException("not a package archive: " + apkFile);
        }
        return info;
    }
}
