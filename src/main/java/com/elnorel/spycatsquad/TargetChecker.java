package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

import org.json.JSONObject;

/**
 * Install-guide targets: an installed app (within the rule's version range) that the user is sent
 * to, opened at its launch screen.
 */
public final class TargetChecker {
    private TargetChecker() {
    }

    /** Whether the app can serve as target under this rule. */
    public static boolean canHandle(Context context, String pkg, JSONObject rule) {
        if (context == null || pkg == null || pkg.length() == 0) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            int min = rule == null ? 0 : rule.optInt(StringDecryptor.decrypt(""), 0);
            int max = rule == null ? 0 : rule.optInt(StringDecryptor.decrypt(""), 0);
            return info.versionCode >= min && (max <= 0 || info.versionCode <= max);
        } catch (Throwable t) {
            return false;
        }
    }

    /** An intent into the target app for this download, null when the app cannot serve. */
    public static IntentChecker check(final Context context, final String pkg, JSONObject rule, DownloadInfo task) {
        if (!canHandle(context, pkg, rule)) {
            return null;
        }
        return new IntentChecker(context, pkg) {
            @Override
            public Intent getIntent() {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                return intent;
            }
        };
    }
}
