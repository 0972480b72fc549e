package com.elnorel.spycatsquad;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * 获取信息应用
 */
public final class InstalledAppInfoProvider {
    /**
     * 获取应用信息的快捷方式
     */
    public static AppInfo getAppInfo(String applicationId) {
        try {
            PackageManager pm = DownloadCenter.getAppContext().getPackageManager();
            if (pm == null) {
                return null;
            }
            PackageInfo packageInfo = pm.getPackageInfo(applicationId, 0);
            if (packageInfo == null) {
                return null;
            }

            ApplicationInfo applicationInfo = packageInfo.applicationInfo;

            String packageName = packageInfo.packageName;
            String appLabel = applicationInfo.loadLabel(pm).toString();
            Drawable icon = applicationInfo.loadIcon(pm);
            String sourceDir = applicationInfo.sourceDir;
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            boolean systemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            return new AppInfo(packageName, appLabel, icon, sourceDir, versionName, versionCode, systemApp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 应用信息
     */
    public static final class AppInfo {
        public String packageName;
        private String appLabel;
        private Drawable icon;
        private String sourceDir;
        public String versionName;
        public int versionCode;
        private boolean systemApp;

        public AppInfo(String packageName, String appName, Drawable icon, String apkPath, String versionName, int versionCode, boolean systemApp) {
            this.appLabel = appName;
            this.icon = icon;
            this.packageName = packageName;
            this.sourceDir = apkPath;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.systemApp = systemApp;
        }

        @Override
        public final String toString() {
            return StringDecryptor.decrypt("") + packageName + StringDecryptor.decrypt("") + icon + StringDecryptor.decrypt("") + appLabel + StringDecryptor.decrypt("") + sourceDir + StringDecryptor.decrypt("") + versionName + StringDecryptor.decrypt("") + versionCode + StringDecryptor.decrypt("") + systemApp + StringDecryptor.decrypt("");
        }
    }
}
