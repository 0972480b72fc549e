package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the ad download layer: package and intent checks, JSON merging, signing, the
 * "should not happen" log.
 */
public final class ActivityFinisher {
    private static final String TAG = "ActivityFinisher";

    // Logs a state the code does not expect, with the place it was reached from.
    public static void finish() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        Logger2.warn(TAG, "unexpected state at " + (trace.length > 1 ? trace[1] : "?"));
    }

    public static void logError(Throwable t) {
        Logger2.warn(TAG, String.valueOf(t));
    }

    public static String joinStrings(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    // Copies every entry of src into dst.
    public static void putExtras(JSONObject src, JSONObject dst) {
        if (src == null || dst == null) {
            return;
        }
        try {
            Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                dst.put(key, src.get(key));
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    // Merges the objects into one; later ones win on equal keys.
    public static JSONObject toJsonArray(JSONObject[] objects) {
        JSONObject merged = new JSONObject();
        for (JSONObject object : objects) {
            putExtras(object, merged);
        }
        return merged;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(String packageName) {
        return isPackageInstalled(AdDownloadContext.getContext(), packageName);
    }

    // The app of the ad's model is installed, at the model's version or later.
    public static boolean needsAd(DownloadTaskInfo info) {
        return info != null && createChecker(info.getPackageName(), info.getStatus(), info.getCookie()).check();
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        List<?> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    // Launch intent of an installed app, or null.
    public static Intent buildIntent(Context context, String packageName) {
        if (!isPackageInstalled(context, packageName)) {
            return null;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    // A record without a region fits everywhere; otherwise it must name the device's country.
    public static boolean isAllowedRegion(String region) {
        return TextUtils.isEmpty(region) || region.equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    // True once the package is installed at the given version code or later (and name, when one is given).
    public static BooleanCheck createChecker(final String packageName, final int versionCode, final String versionName) {
        return new BooleanCheck() {
            @Override
            public boolean check() {
                Context context = AdDownloadContext.getContext();
                if (context == null || TextUtils.isEmpty(packageName)) {
                    return false;
                }
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                    return info.versionCode >= versionCode
                            && (TextUtils.isEmpty(versionName) || versionName.equals(info.versionName));
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }

    // Message authentication code of data with the key under the given Mac algorithm.
    public static byte[] encrypt(byte[] data, byte[] key, String algorithm) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
