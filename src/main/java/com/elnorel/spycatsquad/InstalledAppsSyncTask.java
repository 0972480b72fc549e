package com.elnorel.spycatsquad;

import android.content.Context;

import java.util.List;

public final class InstalledAppsSyncTask implements Runnable {
    final Context context;

    public InstalledAppsSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        try {
            InstalledAppsReporter.init();
            List<String> apps = InstalledAppsReporter.loadInstalledApps(context);
            if (apps.isEmpty()) {
                return;
            }
            PrefsStore prefs = PrefsStore.getInstance(context);
            List<String> storedIds = PendingUrlStore.split(prefs.getString(StringDecryptor.decrypt(""), null));
            String joinedApps = PendingUrlStore.join(apps);
            PrefsStore prefs2 = PrefsStore.getInstance(context);
            prefs2.putString(StringDecryptor.decrypt(""), joinedApps);
            if (storedIds != null && !storedIds.isEmpty()) {
                apps.removeAll(storedIds);
            }
            String result = PendingUrlStore.join(apps);
            PrefsStore prefs3 = PrefsStore.getInstance(context);
            prefs3.putString(StringDecryptor.decrypt(""), result);
            prefs3.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        } catch (Exception e) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            Logger6.reportError();
        }
    }
}
