package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

public final class AppInfoUtils {
    @SuppressLint({"PrivateApi"})
    public static Application getApplication() {
        try {
            return (Application) Class.forName(StringDecryptor.decrypt("")).getMethod(StringDecryptor.decrypt(""), new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable unused) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        String name = "";
        try {
            name = context.getPackageName();
        } catch (Throwable unused) {
        }
        if (name == null) {
            return "";
        }
        return name.trim();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable unused) {
            return 0;
        }
    }

    public static String getExternalStoragePath() {
        String path = null;
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Throwable unused) {
        }
        if (path == null) {
            return "";
        }
        return path.trim();
    }

    public static String getDataPath() {
        String path = null;
        try {
            path = Environment.getDataDirectory().getPath();
        } catch (Throwable unused) {
        }
        if (path == null) {
            return "";
        }
        return path.trim();
    }

    public static String getFilesPath(Context context) {
        String path = "";
        try {
            path = context.getFilesDir().getAbsolutePath();
        } catch (Throwable unused) {
        }
        if (path == null) {
            return "";
        }
        return path.trim();
    }

    public static String getSourceDir(Context context) {
        String path = "";
        try {
            path = context.getApplicationInfo().sourceDir;
        } catch (Throwable unused) {
        }
        if (path == null) {
            return "";
        }
        return path.trim();
    }
}
