package com.elnorel.spycatsquad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches for the install of an ad's app (from the market or another source) and reports it once.
 */
public final class InstallHelper extends BroadcastReceiver {
    private static final InstallHelper INSTANCE = new InstallHelper();
    private final Map<String, Long> watched = new ConcurrentHashMap<>();
    private boolean registered;

    public static InstallHelper getInstance() {
        return INSTANCE;
    }

    public void install(DownloadTaskInfo info) {
        if (info != null) {
            watch(info.getPackageName(), info.getTotalBytes());
        }
    }

    public void install(String packageName) {
        watch(packageName, 0L);
    }

    private synchronized void watch(String packageName, long adId) {
        Context context = AppContext2.getContext();
        if (TextUtils.isEmpty(packageName) || context == null) {
            return;
        }
        watched.put(packageName, adId);
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.registerReceiver(this, filter);
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        Long adId = packageName == null ? null : watched.remove(packageName);
        if (adId != null && adId > 0L) {
            DownloadEventReporter2.InstanceHolder.init();
            DownloadEventReporter2.report(StringDecryptor.decrypt(""), adId);
        }
    }
}
