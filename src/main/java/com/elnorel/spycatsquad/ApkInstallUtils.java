package com.elnorel.spycatsquad;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApkInstallUtils {
    private static NotificationChannel notificationChannel;

    public static int getInstallFlags() {
        return DownloadHelper.getInstance().enabled ? 16384 : 0;
    }

    public static int getNotificationType(int status) {
        if (status == 0) {
            return 0;
        }
        if (status == -2) {
            return 2;
        }
        if (status == 1) {
            return 4;
        }
        if (DownloadStatusHelper.isSuccessStatus(status)) {
            return 1;
        }
        if (DownloadStatusHelper.isErrorStatus(status)) {
            return 3;
        }
        return 0;
    }

    public static int install(Context context, int downloadId, boolean forceInstall) {
        DownloadDatabase2.init(context);
        DownloadInfo task = DownloadDatabase2.getTask(downloadId);
        if (task != null && StringDecryptor.decrypt("").equals(task.mimeType)
                && !TextUtils.isEmpty(task.savePath) && !TextUtils.isEmpty(task.fileName) && new File(task.savePath, task.fileName).exists()) {
            if (SettingsStore.forTask(downloadId).getInt(StringDecryptor.decrypt(""), 0) == 1) {
                return DelayedShowManager.InstanceHolder.getInstance().showNow(context, downloadId, forceInstall);
            }
            return openOrInstall(context, downloadId, forceInstall);
        }
        return 2;
    }

    private static Uri resolveUri(UriResolver uriResolver, Context context, String authority, File file) {
        Uri uri = null;
        if (uriResolver != null) {
            try {
                uri = uriResolver.resolve(authority, file.getAbsolutePath());
            } catch (Throwable th) {
            }
        } else {
            TaskQueue queue = DownloadHelper.getInstance().taskQueue;
            if (queue != null) {
                try {
                    file.getAbsolutePath();
                    uri = queue.getUri();
                } catch (Throwable th) {
                }
            }
        }
        if (uri == null) {
            try {
                if (Build.VERSION.SDK_INT >= 24 && !TextUtils.isEmpty(authority)) {
                    return FileProvider.getUriForFile(context, authority, file);
                }
                return Uri.fromFile(file);
            } catch (Throwable th2) {
                th2.printStackTrace();
                return null;
            }
        }
        return uri;
    }

    public static String formatSize(long size) {
        long[] sizes = {1099511627776L, 1073741824, 1048576, 1024, 1};
        String[] units = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        if (size < 1) {
            return StringDecryptor.decrypt("") + units[units.length - 1];
        }
        String result = null;
        int i = 0;
        while (true) {
            if (i >= sizes.length) {
                break;
            } else if (size >= sizes[i]) {
                String unit = units[i];
                long sizeVal = sizes[i];
                double size2 = sizeVal > 1 ? ((double) size) / ((double) sizeVal) : (double) size;
                result = new DecimalFormat(StringDecryptor.decrypt("")).format(size2) + " " + unit;
                break;
            } else {
                i++;
            }
        }
        return result;
    }

    public static String defaultFileName(Context context) {
        return getDownloadDir(context, (String) null, (SettingsStore) null);
    }

    public static String getDownloadDir(Context context, String filename, SettingsStore gameConfig) {
        if (context == null) {
            return "";
        }
        File downloadDir = DownloadHelper.getInstance().ensureCacheDir();
        if (downloadDir == null || !downloadDir.exists() || !downloadDir.isDirectory()) {
            downloadDir = getFallbackDir(context);
        }
        if (downloadDir == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else if (downloadDir.exists()) {
            if (!downloadDir.isDirectory()) {
                throw new IllegalStateException(downloadDir.getAbsolutePath() + StringDecryptor.decrypt(""));
            }
        } else if (!downloadDir.mkdirs()) {
            throw new IllegalStateException(StringDecryptor.decrypt("") + downloadDir.getAbsolutePath());
        }
        String result = downloadDir.getAbsolutePath();
        if (gameConfig != null) {
            JSONObject config = gameConfig.getObject(StringDecryptor.decrypt(""));
            if (config != null) {
                String subPath = config.optString(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(subPath)) {
                    if (subPath.contains(StringDecryptor.decrypt(""))) {
                        try {
                            subPath = String.format(subPath, filename);
                        } catch (Throwable th) {
                        }
                    } else {
                        subPath = subPath + filename;
                    }
                    if (subPath.length() > 255) {
                        subPath = subPath.substring(subPath.length() - 255);
                    }
                    result += File.separator + subPath;
                }
            }
        }
        return result;
    }

    public static String buildFileName(String url, String suggestedName, String mimeType, boolean trustUrl) {
        String u;
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        u = Uri.parse(url).getLastPathSegment();
        String fileName = suggestedName;
        if (trustUrl) {
            if (TextUtils.isEmpty(fileName)) {
                if (!TextUtils.isEmpty(u)) {
                    fileName = u;
                } else {
                    fileName = StringDecryptor.decrypt("");
                }
            }
        } else if (!TextUtils.isEmpty(u)) {
            fileName = u;
        } else if (TextUtils.isEmpty(fileName)) {
            fileName = StringDecryptor.decrypt("");
        }
        return isApkMimeType(mimeType) && !fileName.endsWith(StringDecryptor.decrypt("")) ? fileName + StringDecryptor.decrypt("") : fileName;
    }

    private static boolean startSilentInstall(Context context, int downloadId, File apkFile) {
        Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        SettingsStore gameConfig = SettingsStore.forTask(downloadId);
        if (gameConfig.getInt(StringDecryptor.decrypt(""), 1) == 1) {
            Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        } else if (!RootDetector.hasSuBinary() && !RootDetector.hasSuBinaryAlt()) {
            Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        } else if (SystemChecks.isServiceExported(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))) {
            Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
            Bundle extras = new Bundle();
            extras.putInt(StringDecryptor.decrypt(""), 0);
            extras.putInt(StringDecryptor.decrypt(""), 256);
            extras.putString(StringDecryptor.decrypt(""), apkFile.getPath());
            extras.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            intent.putExtras(extras);
            try {
                context.startService(intent);
                Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return true;
            } catch (Exception e) {
                Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                e.printStackTrace();
                return false;
            }
        } else {
            Logger2.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return false;
        }
    }

    private static boolean isNotNewerThanInstalled(Context context, PackageInfo archiveInfo) {
        if (archiveInfo == null) {
            return false;
        }
        String packageName = archiveInfo.packageName;
        int versionCode = archiveInfo.versionCode;
        PackageInfo installedInfo = null;
        try {
            installedInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (installedInfo == null) {
            return false;
        }
        return versionCode <= installedInfo.versionCode;
    }

    private static boolean matchesInstalled(Context context, DownloadInfo task, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            File apkFile = new File(task.savePath, task.fileName);
            if (apkFile.exists()) {
                PackageManager pm = context.getPackageManager();
                StringDecryptor.decrypt("");
                new StringBuilder().append(StringDecryptor.decrypt("")).append(task.fileName)
                        .append(StringDecryptor.decrypt("")).append(apkFile.length())
                        .append(StringDecryptor.decrypt("")).append(task.url);
                PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), getInstallFlags());
                if (archiveInfo == null) {
                    return false;
                }
                if (!archiveInfo.packageName.equals(packageName)) {
                    return false;
                }
                int archiveVersion = archiveInfo.versionCode;
                try {
                    PackageInfo installedInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
                    return installedInfo != null && archiveVersion == installedInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
            if (!SettingsStore.forTask(task.getId()).getBoolean(StringDecryptor.decrypt(""), false)) {
                return false;
            }
            String previousPackage = task.getExtras().getString(StringDecryptor.decrypt(""));
            int previousVersion = task.getExtras().getInt(StringDecryptor.decrypt(""));
            if (previousPackage == null || TextUtils.isEmpty(previousPackage)) {
                return false;
            }
            if (!previousPackage.equals(packageName)) {
                return false;
            }
            try {
                PackageInfo installedInfo2 = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
                return installedInfo2 != null && previousVersion == installedInfo2.versionCode;
            } catch (PackageManager.NameNotFoundException e2) {
                return false;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        }
    }

    public static boolean checkDownloadedFile(Context context, final String apkDir, final String apkFileName, final String requiredPackage) {
        if (context == null || TextUtils.isEmpty(apkDir) || TextUtils.isEmpty(apkFileName)) {
            return false;
        }
        try {
            final File apkFile = new File(apkDir, apkFileName);
            if (!apkFile.exists()) {
                return false;
            }
            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt(""))
                    .append(apkFile.getPath()).append(StringDecryptor.decrypt("")).append(apkFile.length());
            PackageInfo archiveInfo = null;
            if (BitFlags.isFlagSet(268435456) && Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 26) {
                try {
                    StringDecryptor.decrypt("");
                    logMessage(StringDecryptor.decrypt(""));
                    archiveInfo = PackageInfoParser.parse(apkFile);
                    StringDecryptor.decrypt("");
                    logMessage(StringDecryptor.decrypt("") + archiveInfo.packageName
                            + StringDecryptor.decrypt("") + archiveInfo.versionCode);
                } catch (final RuntimeException re) {
                    // Report the parse failure in the background
                    DownloadCenter.getRetryExecutor().execute(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                String hash = FileHasher.hash(apkFile);
                                StringBuilder errorMsg = new StringBuilder();
                                errorMsg.append(StringDecryptor.decrypt(""));
                                errorMsg.append(StringDecryptor.decrypt(""));
                                errorMsg.append(re.getMessage());
                                errorMsg.append("\n");
                                errorMsg.append(StringDecryptor.decrypt(""));
                                errorMsg.append(apkDir);
                                errorMsg.append("\n");
                                errorMsg.append(StringDecryptor.decrypt(""));
                                errorMsg.append(apkFileName);
                                errorMsg.append("\n");
                                errorMsg.append(StringDecryptor.decrypt(""));
                                errorMsg.append(requiredPackage);
                                errorMsg.append("\n");
                                errorMsg.append(StringDecryptor.decrypt(""));
                                errorMsg.append(apkFile.length());
                                StringDecryptor.decrypt("");
                                if (!TextUtils.isEmpty(hash)) {
                                    errorMsg.append(StringDecryptor.decrypt(""));
                                    errorMsg.append(hash);
                                    errorMsg.append("\n");
                                    StringDecryptor.decrypt("");
                                }
                                logMessage(errorMsg.toString());
                            } catch (Throwable th) {
                                StringDecryptor.decrypt("");
                                logMessage(th.getMessage());
                            }
                        }
                    });
                }
            } else {
                String report = StringDecryptor.decrypt("") + requiredPackage + StringDecryptor.decrypt("") + FileHasher.hash(apkFile)
                        + StringDecryptor.decrypt("") + apkFile.getPath() + StringDecryptor.decrypt("") + apkFile.length()
                        + "\n";
                StringDecryptor.decrypt("");
                logMessage(report);
                archiveInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), getInstallFlags());
            }
            return isNotNewerThanInstalled(context, archiveInfo);
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public static boolean isPackageMatch(DownloadInfo task, String requiredPackage) {
        if (TextUtils.isEmpty(requiredPackage)) {
            return false;
        }
        if (!TextUtils.isEmpty(task.packageName) && requiredPackage.equals(task.packageName)) {
            return true;
        }
        if (TextUtils.isEmpty(task.fileName)) {
            return false;
        }
        return matchesInstalled(DownloadCenter.getAppContext(), task, requiredPackage);
    }

    public static boolean fileExists(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        try {
            if (new JSONObject(extra).optBoolean(StringDecryptor.decrypt(""), false)) {
                return true;
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int openOrInstall(Context context, int downloadId, boolean isRetry) {
        PackageInfo apkInfo;
        DownloadDatabase2.init(context);
        DownloadInfo taskInfo = DownloadDatabase2.getTask(downloadId);
        if (taskInfo == null) {
            return 2;
        }
        if (!StringDecryptor.decrypt("").equals(taskInfo.mimeType)) {
            return 2;
        }
        if (TextUtils.isEmpty(taskInfo.savePath) || TextUtils.isEmpty(taskInfo.fileName)) {
            return 2;
        }
        File file = new File(taskInfo.savePath, taskInfo.fileName);
        if (!file.exists()) {
            return 2;
        }
        if (file.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(StringDecryptor.decrypt("") + file.getAbsolutePath());
                process.waitFor();
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        PackageManager pm = context.getPackageManager();
        try {
            apkInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), getInstallFlags());
        } catch (Exception e) {
            apkInfo = null;
        }
        boolean isDangerous = false;
        if (apkInfo != null) {
            String targetPackage = apkInfo.packageName;
            if (!targetPackage.equals(taskInfo.packageName)) {
                DownloadCallback2 callback = DownloadHelper.getInstance().handler;
                if (callback != null) {
                    callback.notifyInstalled(taskInfo.getId(), targetPackage);
                    if (callback.isCanceled()) {
                        isDangerous = true;
                    }
                }
                if (!isDangerous) {
                    DownloadDatabase2.init(context);
                    DownloadEventListener listener = DownloadDatabase2.getListener(taskInfo.getId());
                    if (listener != null) {
                        listener.onEvent(8, taskInfo, targetPackage, "");
                        DownloadHelper.getInstance();
                    }
                }
            }
        }
        if (isDangerous) {
            return 2;
        }
        if (apkInfo != null && SettingsStore.forTask(taskInfo.getId()).getBoolean(StringDecryptor.decrypt(""), false)) {
            taskInfo.getExtras().putString(StringDecryptor.decrypt(""), apkInfo.packageName);
            taskInfo.getExtras().putInt(StringDecryptor.decrypt(""), apkInfo.versionCode);
        }
        Intent intent = null;
        final boolean[] intercepted = {false};
        if (isNotNewerThanInstalled(context, apkInfo)) {
            String targetPackage2 = apkInfo.packageName;
            intent = context.getPackageManager().getLaunchIntentForPackage(targetPackage2);
        } else {
            if (!isRetry && startSilentInstall(context, downloadId, file)) {
                taskInfo.getExtras().putBoolean(StringDecryptor.decrypt(""), true);
                return 1;
            }
            DownloadDatabase2.init(context);
            UriResolver uriResolver = DownloadDatabase2.getResolver(taskInfo.getId());
            String authority = DownloadHelper.getInstance().savePath;
            taskInfo.getId();
            Uri fileUri = resolveUri(uriResolver, context, authority, file);
            if (fileUri != null) {
                Intent intent2 = new Intent(StringDecryptor.decrypt(""));
                if (Build.VERSION.SDK_INT >= 24) {
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent2.setDataAndType(fileUri, StringDecryptor.decrypt(""));
                boolean handled = false;
                DownloadCallback2 callback3 = DownloadHelper.getInstance().handler;
                if (callback3 != null) {
                    taskInfo.getId();
                    boolean shouldOverride = callback3.shouldIntercept();
                    if (shouldOverride) {
                        handled = true;
                    }
                }
                DownloadDatabase2.init(context);
                DownloadEventListener listener2 = DownloadDatabase2.getListener(taskInfo.getId());
                if (listener2 != null) {
                    // The listener's answer replaces the callback's
                    handled = listener2.isEnabled(isRetry);
                }
                intercepted[0] = handled;
                if (!handled) {
                    intent = intent2;
                }
            }
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!intercepted[0] && UnknownSourceInstaller.processRules(context, taskInfo, intent, isRetry)) {
                return 1;
            }
            try {
                context.startActivity(intent);
                return 1;
            } catch (Throwable th) {
                return 0;
            }
        } else if (intercepted[0]) {
            return 2;
        } else {
            return 0;
        }
    }

    public static boolean isDefaultThemeColor(Context context) {
        if (Build.VERSION.SDK_INT > 20 && context != null) {
            TypedArray attrs = null;
            int whiteColor;
            int themeColor;
            try {
                int whiteId = DownloadResourceUtils.lookupResourceId(StringDecryptor.decrypt(""));
                whiteColor = context.getResources().getColor(whiteId);
                int lightId = DownloadResourceUtils.findResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                int darkId = DownloadResourceUtils.findResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                attrs = context.obtainStyledAttributes(DownloadResourceUtils.findStyleResourceId(StringDecryptor.decrypt("")), new int[]{lightId, darkId});
                themeColor = attrs.getColor(0, 0);
            } catch (Throwable th) {
                if (attrs != null) {
                    try {
                        attrs.recycle();
                    } catch (Throwable th2) {
                    }
                }
                return false;
            }
            if (attrs != null) {
                try {
                    attrs.recycle();
                } catch (Throwable th3) {
                }
            }
            return whiteColor == themeColor;
        }
        return false;
    }

    public static boolean shouldSkipInstall(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        try {
            JSONObject extraJson = new JSONObject(extra);
            if (extraJson.optBoolean(StringDecryptor.decrypt(""), false)) {
                return true;
            }
            if (extraJson.optBoolean(StringDecryptor.decrypt(""), true)) {
                return false;
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @TargetApi(26)
    public static String createNotificationChannel2(Context context) {
        try {
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 3);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(false);
                ((NotificationManager) context.getSystemService(StringDecryptor.decrypt(""))).createNotificationChannel(notificationChannel);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return StringDecryptor.decrypt("");
    }

    public static boolean parseAutoFlag(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        try {
            if (new JSONObject(extra).optBoolean(StringDecryptor.decrypt(""), false)) {
                return true;
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static File getFallbackDir(Context context) {
        Context appContext = context.getApplicationContext();
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        } catch (IncompatibleClassChangeError e2) {
        }
        if (StringDecryptor.decrypt("").equals(state)) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        return appContext.getFilesDir();
    }

    public static boolean isApkMimeType(String mime) {
        return !TextUtils.isEmpty(mime) && mime.equals(StringDecryptor.decrypt(""));
    }

    private static void logMessage(String message) {
        if (DownloadCenter.getExtraConfig() == null) {
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecryptor.decrypt(""), message);
        } catch (JSONException e) {
        }
    }
}
