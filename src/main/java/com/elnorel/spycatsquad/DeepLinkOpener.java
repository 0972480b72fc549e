package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

public final class DeepLinkOpener {

    public static Size openUri(Context context, Uri uri) {
        if (context == null || uri == null || !StringDecryptor.decrypt("").equals(uri.getScheme())) {
            return new Size(6);
        }
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(""), uri);
            if (!ActivityFinisher.canResolveIntent(context, intent)) {
                return new Size(6, 1);
            }
            // detect the ROM lazily on first use
            if (DeviceRomInfo.preferredPackage == null) {
                DeviceRomInfo.detect("");
            }
            String packageName = DeviceRomInfo.preferredPackage;
            if (ActivityFinisher.isPackageInstalled(context, packageName) && !DeviceRomInfo.isUnsafeDevice()) {
                intent.setPackage(packageName);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return new Size(5);
        } catch (Exception e) {
            return new Size(6);
        }
    }

    public static Size openUrl(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            if (DeviceRomInfo.isUnsafeDevice() && ActivityFinisher.isPackageInstalled(context, StringDecryptor.decrypt(""))) {
                return openInBrowserApp(context, url);
            }
            return openUri(context, Uri.parse(StringDecryptor.decrypt("") + url));
        }
        return new Size(6);
    }

    public static Size openUrlOrDelegate(String url) {
        if (TextUtils.isEmpty(url)) {
            return new Size(2, 3);
        }
        Context context = AdDownloadContext.getAppContext();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityFinisher.canResolveIntent(context, intent)) {
            if (AdDownloadContext.getConfig().optInt(StringDecryptor.decrypt("")) == 0 && AdDownloadContext.checker != null && AdDownloadContext.checker.check() && Build.VERSION.SDK_INT < 29 || AdDownloadContext.getConfig().optInt(StringDecryptor.decrypt("")) == 1 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 29) {
                TTDelegateActivity.openUrl(url);
            } else {
                intent.putExtra(StringDecryptor.decrypt(""), url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdDownloadContext.getAppContext().startActivity(intent);
                } catch (Exception e) {
                    return new Size(2);
                }
            }
            return new Size(1);
        }
        return new Size(2);
    }

    public static Size openPackageIntent(Context context, String packageName) {
        Intent intent = ActivityFinisher.buildIntent(context, packageName);
        if (intent == null) {
            return new Size(4);
        }
        intent.putExtra(StringDecryptor.decrypt(""), true);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return new Size(4);
        }
        return new Size(3);
    }

    public static boolean tryViewUrl(Context context, String url) {
        if (context == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecryptor.decrypt(""), url);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Size openInBrowserApp(Context context, String url) {
        try {
            Uri uri = Uri.parse(StringDecryptor.decrypt("") + url);
            Intent intent = new Intent();
            intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            intent.setData(uri);
            context.startActivity(intent);
            return new Size(5);
        } catch (Exception e) {
            return new Size(6);
        }
    }
}
