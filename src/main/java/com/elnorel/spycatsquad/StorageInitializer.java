/*
 * Stores the application context for ProviderPrefs. On API 28 and later it also gives the web view
 * data directory a suffix taken from the current process name, so each process uses its own
 * directory.
 */
package com.elnorel.spycatsquad;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.core.widget.webview.SSWebView;

import java.util.List;

public final class StorageInitializer {

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // Falls back to the context from Services when the given context has no application
        // context.
        if (appContext == null) {
            ProviderPrefs.context = Services.getAppContext();
        } else {
            ProviderPrefs.context = appContext.getApplicationContext();
        }

        if (Build.VERSION.SDK_INT < 28) {
            return;
        }

        try {
            int pid = android.os.Process.myPid();
            // Package name plus pid serves as the suffix if no running-process entry matches this
            // pid.
            String processName = context.getPackageName() + pid;

            ActivityManager manager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));

            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }

            SSWebView.setDataDirectorySuffix(processName);
        } catch (Exception e) {
            // Any failure, such as a null process list, is reported and leaves the suffix unset.
            AdLogger.reportError();
        }
    }

}
