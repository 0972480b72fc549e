package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.elnorel.spycatsquad.InstalledAppInfoProvider.AppInfo;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Decides how an APK install is started: through device-specific install guide
 * rules from the task settings, or by jumping to the unknown-sources /
 * install-permission settings page and installing once permission is granted.
 */
public final class UnknownSourceInstaller {

    private static final HashMap<String, AppInfo> targetCache = new HashMap<>();

    private static InstallResultListener resultListener;

    /**
     * Install result listener.
     */
    public interface InstallResultListener {

        /**
         * Called when an installation attempt completes.
         *
         * @param downloadTask the download task that was installed
         * @param messageInfo  the install result details
         */
        void onInstallResult(DownloadInfo downloadTask, MessageInfo messageInfo);
    }

    /**
     * Returns 0 when an install guide rule applies, 5 when no guide is configured,
     * 4 when guides are disabled, otherwise the last rule's error code (-1 if none).
     */
    public static int getInstallGuideCode(SettingsStore settings) {
        JSONObject guideConfig = settings.getObject(StringDecryptor.decrypt(""));
        if (guideConfig == null || TextUtils.isEmpty(guideConfig.optString(StringDecryptor.decrypt("")))) {
            return 5;
        }
        if (!SettingsStore.getDefault().getBoolean(StringDecryptor.decrypt(""), false)) {
            if (!settings.getBoolean(StringDecryptor.decrypt(""), false)) {
                return 4;
            }
            SettingsStore.setGlobalFlag(StringDecryptor.decrypt(""));
        }
        JSONArray rules = settings.getArray(StringDecryptor.decrypt(""));
        int code = -1;
        if (rules != null) {
            int n = rules.length();
            for (int i = 0; i < n; i++) {
                JSONObject rule = rules.optJSONObject(i);
                if (rule != null && matchesManufacturer(rule)) {
                    String type = rule.optString(StringDecryptor.decrypt(""));
                    if (StringDecryptor.decrypt("").equals(type)
                            || StringDecryptor.decrypt("").equals(type)) {
                        MessageInfo checkResult = evaluateRule(rule);
                        code = checkResult.code;
                        if (checkResult.code == 0) {
                            return 0;
                        }
                    }
                }
            }
        }
        return code;
    }

    public static void setResultListener(InstallResultListener listener) {
        resultListener = listener;
    }

    /**
     * Returns whether installation is currently permitted.
     * - Rooted: check the unknown-sources toggle (only below API 26).
     * - Non-rooted on API >= 26: check install permission only when targetSdkVersion >= 26.
     * - Other cases default to permitted.
     */
    public static boolean isInstallPermitted(Context context) {
        if (context == null) return true;
        try {
            if (!RootDetector.isRooted() || Build.VERSION.SDK_INT >= 26) {
                if (Build.VERSION.SDK_INT >= 26
                        && context.getApplicationInfo().targetSdkVersion >= 26) {
                    return canRequestInstalls(context);
                }
                return true;
            }
            return isUnknownSourcesEnabled(context);
        } catch (Throwable ignored) {
            return true;
        }
    }

    /**
     * Attempts to open the unknown-sources settings jump.
     * On the rooted path it only acts when the unknown-sources toggle is off; on the
     * non-rooted path it only acts when install permission is not granted.
     *
     * @return true if an activity jump was launched
     */
    public static boolean tryInstall(Context context, Intent installIntent, JSONObject installObj) {
        try {
            if (RootDetector.isRooted() && Build.VERSION.SDK_INT < 26) {
                if (!isUnknownSourcesEnabled(context)) {
                    NewTaskIntentProvider jumpIntent = new NewTaskIntentProvider(context);
                    if (jumpIntent.canResolve()) {
                        registerWatcher(context, installIntent, installObj, new InstallPermissionCheck() {
                            @Override
                            public final boolean check(Context context) {
                                return isUnknownSourcesEnabled(context);
                            }
                        });
                        return startIntent(context, jumpIntent.getIntent(), true);
                    }
                    return false;
                }
                return false;
            } else if (Build.VERSION.SDK_INT >= 26
                    && context.getApplicationInfo().targetSdkVersion >= 26
                    && !canRequestInstalls(context)) {
                AppSettingsIntent permIntent = new AppSettingsIntent(context);
                if (permIntent.canResolve()) {
                    registerWatcher(context, installIntent, installObj, new InstallPermissionCheck() {
                        @Override
                        public final boolean check(Context context) {
                            return canRequestInstalls(context);
                        }
                    });
                    return startIntent(context, permIntent.getIntent(), true);
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static void registerWatcher(final Context context, final Intent installIntent, JSONObject installObj, final InstallPermissionCheck checker) {
        if (watcher != null) {
            AppLifecycle.getInstance().removeListener(watcher);
            watcher = null;
        }
        watcher = new InstallWatcher(context, installIntent, installObj, checker);
        AppLifecycle.getInstance().addListener(watcher);
    }

    private static InstallWatcher watcher;

    public static AppInfo getPackageInfo(String pkgString) {
        if (TextUtils.isEmpty(pkgString)) {
            return null;
        }
        try {
            String[] pkgs = pkgString.split(StringDecryptor.decrypt(""));
            AppInfo info = null;
            for (String pkg : pkgs) {
                if (!TextUtils.isEmpty(pkg) && (info = lookupCached(pkg)) != null) {
                    break;
                }
            }
            return info;
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static boolean startIntent(Context ctx, Intent target, boolean cachable) {
        if (ctx == null || target == null) return false;
        if (cachable) {
            try {
                target.putExtra(StringDecryptor.decrypt(""), true);
                ctx.startActivity(target);
                return true;
            } catch (Throwable ignored) {
                return false;
            }
        } else {
            target.putExtra(StringDecryptor.decrypt(""), true);
            ctx.startActivity(target);
            return true;
        }
    }

    public static boolean launchSettingsJump(Context context, Intent installIntent, JSONObject installObj, MessageInfo messageInfo) {
        if (context == null || installObj == null) {
            return false;
        }
        int maxCount = installObj.optInt(StringDecryptor.decrypt(""), 0);
        if (maxCount <= 0) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        int count = prefs.getInt(StringDecryptor.decrypt(""), 0);
        if (count >= maxCount) {
            return false;
        }
        if (isInstallPermitted(context)) {
            return false;
        }
        prefs.edit().putInt(StringDecryptor.decrypt(""), count + 1).apply();
        Intent jumpIntent = new Intent(context, JumpUnknownSourceActivity.class);
        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jumpIntent.putExtra(StringDecryptor.decrypt(""), installIntent);
        jumpIntent.putExtra(StringDecryptor.decrypt(""), installObj.toString());
        try {
            startIntent(context, jumpIntent, false);
            messageInfo.code = 0;
            return true;
        } catch (Throwable t) {
            messageInfo.code = 1;
            messageInfo.path = StringDecryptor.decrypt("") + describe(t);
            return false;
        }
    }

    private static boolean tryTargets(Context context, DownloadInfo downloadTask,
                                      JSONObject obj, MessageInfo result) {
        if (context == null || obj == null) {
            return false;
        }
        String targetStr = obj.optString(StringDecryptor.decrypt(""));
        result.uri = targetStr;
        Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + targetStr);
        if (TextUtils.isEmpty(targetStr)) {
            return false;
        }
        String[] targets = targetStr.split(StringDecryptor.decrypt(""));
        String path = downloadTask.savePath;
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        StringBuilder failures = new StringBuilder();
        boolean success = false;
        String successTarget = null;

        for (String targetPkg : targets) {
            IntentChecker checker = TargetChecker.check(context, targetPkg, obj, downloadTask);
            if (checker != null) {
                Intent builtIntent = checker.getIntent();
                Logger2.info(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + targetPkg);
                if (builtIntent != null) {
                    if (createMarkerFile(file, downloadTask)) {
                        try {
                            Logger2.info(StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("") + targetPkg);
                            startIntent(context, builtIntent, false);
                            success = true;
                            successTarget = targetPkg;
                            break;
                        } catch (Throwable t) {
                            String tag = StringDecryptor.decrypt("");
                            StringDecryptor.decrypt("");
                            Logger2.verbose(tag);
                            failures.append(targetPkg)
                                    .append(StringDecryptor.decrypt(""))
                                    .append(describe(t));
                            appendCode(result, 1);
                        }
                    } else {
                        appendCode(result, 6);
                        failures.append(targetPkg).append(StringDecryptor.decrypt(""));
                    }
                } else {
                    appendCode(result, 3);
                    failures.append(targetPkg).append(StringDecryptor.decrypt(""));
                }
            }
            failures.append("  ");
        }

        if (!success) {
            result.path = failures.toString();
        } else {
            result.hash = successTarget;
            result.code = 0;
        }
        return success;
    }

    protected static boolean processRules(Context context, DownloadInfo downloadTask,
                                          Intent intent, boolean manual) {
        JSONArray rules = SettingsStore.forTask(downloadTask.getId()).getArray(StringDecryptor.decrypt(""));
        if (rules != null) {
            int n = rules.length();
            for (int i = 0; i < n; i++) {
                JSONObject obj = rules.optJSONObject(i);
                if (obj == null || !matchesManufacturer(obj)) continue;
                boolean handled = false;
                if (downloadTask != null) {
                    MessageInfo result = new MessageInfo();
                    String type = obj.optString(StringDecryptor.decrypt(""));
                    Logger2.info(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") + type);
                    if (!TextUtils.isEmpty(type)) {
                        result.name = type;
                        int mode = -1;
                        switch (type.hashCode()) {
                            case -2097307557:
                                if (type.equals(StringDecryptor.decrypt(""))) {
                                    mode = 1;
                                }
                                break;
                            case -1870668843:
                                if (type.equals(StringDecryptor.decrypt(""))) {
                                    mode = 2;
                                }
                                break;
                            case 778176993:
                                if (type.equals(StringDecryptor.decrypt(""))) {
                                    mode = 0;
                                }
                                break;
                        }

                        if (mode == 0) {
                            // Settings jump
                            boolean enabled = obj.optInt(StringDecryptor.decrypt(""), 0) == 1;
                            boolean unsupported = Build.VERSION.SDK_INT < 26 && !RootDetector.isRooted();
                            handled = !unsupported && (enabled || manual)
                                    && launchSettingsJump(context, intent, obj, result);
                        } else if (mode == 1) {
                            // Try each configured target package
                            MessageInfo checkResult = evaluateRule(obj);
                            if (checkResult.code != 0) {
                                Logger2.info(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt("")
                                                + checkResult.code);
                                result = checkResult;
                            } else if (!downloadTask.isCheckPassed()) {
                                Logger2.info(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""));
                                result.code = downloadTask.getCheckCode();
                            } else {
                                Logger2.info(StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""));
                                handled = tryTargets(context, downloadTask, obj, result);
                            }
                        } else if (mode == 2) {
                            // Single fixed target
                            MessageInfo checkResult = evaluateRule(obj);
                            if (checkResult.code != 0) {
                                result = checkResult;
                            } else if (!downloadTask.isCheckPassed()) {
                                result.code = downloadTask.getCheckCode();
                            } else if (context != null && obj != null) {
                                String path = downloadTask.savePath;
                                if (!TextUtils.isEmpty(path)) {
                                    result.hash = StringDecryptor.decrypt("");
                                    IntentChecker checker = TargetChecker.check(context, StringDecryptor.decrypt(""), obj, downloadTask);
                                    if (checker == null || !checker.canResolve()) {
                                        result.code = 3;
                                    } else {
                                        Intent built = checker.getIntent();
                                        if (built != null) {
                                            File file = new File(path);
                                            if (!createMarkerFile(file, downloadTask)) {
                                                result.code = 6;
                                            } else if (startIntent(context, built, true)) {
                                                result.code = 0;
                                                handled = true;
                                            } else {
                                                result.code = 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (handled) {
                            Bundle taskExtras = downloadTask.getExtras();
                            String key = StringDecryptor.decrypt("");
                            JSONObject json = new JSONObject();
                            result.fillJson(json);
                            taskExtras.putString(key, json.toString());
                        }
                        InstallResultListener listener = resultListener;
                        if (listener != null) {
                            listener.onInstallResult(downloadTask, result);
                        }
                    }
                }
                if (handled) return true;
            }
        }
        return false;
    }

    private static boolean createMarkerFile(File targetFile, DownloadInfo downloadTask) {
        String basePath = targetFile.getPath();
        JSONObject cfg = SettingsStore.forTask(
                downloadTask.getId())
                .getObject(StringDecryptor.decrypt(""));
        String markerName = null;
        if (cfg != null) {
            markerName = cfg.optString(StringDecryptor.decrypt(""));
        }
        File markerFile = null;
        if (!TextUtils.isEmpty(markerName)) {
            markerFile = new File(basePath + File.separator + markerName);
        }
        try {
            if (markerFile != null && markerFile.createNewFile()) {
                markerFile.deleteOnExit();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean isUnknownSourcesEnabled(Context ctx) {
        if (ctx == null) return true;
        try {
            int enabled = Settings.Secure.getInt(
                    ctx.getContentResolver(), StringDecryptor.decrypt(""), 1);
            return enabled > 0;
        } catch (Throwable ignored) {
            return true;
        }
    }

    private static boolean canRequestInstalls(Context ctx) {
        if (ctx == null) return true;
        try {
            return ctx.getPackageManager().canRequestPackageInstalls();
        } catch (Throwable ignored) {
            return true;
        }
    }

    private static boolean containsIgnoreCase(JSONArray arr, String marker) {
        if (arr == null || marker == null) return false;
        int n = arr.length();
        for (int i = 0; i < n; i++) {
            if (marker.equalsIgnoreCase(arr.optString(i).trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesManufacturer(JSONObject obj) {
        if (obj == null) return true;
        String rule = obj.optString(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(rule)) return true;
        String device = RootDetector.getManufacturer();
        if (TextUtils.isEmpty(device)) return false;
        return rule.toLowerCase().contains(device.toLowerCase());
    }

    private static MessageInfo evaluateRule(JSONObject obj) {
        MessageInfo info = new MessageInfo();
        if (obj == null) {
            return info;
        }
        info.name = obj.optString(StringDecryptor.decrypt(""));
        boolean matched = true;
        JSONArray versionArr = obj.optJSONArray(StringDecryptor.decrypt(""));
        if (versionArr != null) {
            try {
                int n = versionArr.length();
                if (n != 0) {
                    // A non-empty list must be satisfied by an installed package version
                    matched = false;
                    rules:
                    for (int i = 0; i < n; i++) {
                        JSONObject hostObj = versionArr.optJSONObject(i);
                        if (hostObj == null) {
                            continue;
                        }
                        String packageStr = hostObj.optString(StringDecryptor.decrypt(""));
                        JSONArray allowList = hostObj.optJSONArray(StringDecryptor.decrypt(""));
                        JSONArray denyList = hostObj.optJSONArray(StringDecryptor.decrypt(""));
                        if (TextUtils.isEmpty(packageStr) || (allowList == null && denyList == null)) {
                            matched = false;
                            break;
                        }
                        String[] pkgs = packageStr.split(StringDecryptor.decrypt(""));
                        if (pkgs != null) {
                            int pLen = pkgs.length;
                            for (int j = 0; j < pLen; j++) {
                                String pkg = pkgs[j];
                                AppInfo pkgInfo = lookupCached(pkg);
                                if (pkgInfo != null) {
                                    String vName = pkgInfo.versionName;
                                    String versionKey = pkgInfo.versionCode + StringDecryptor.decrypt("") + vName;
                                    if (allowList != null && allowList.length() > 0) {
                                        matched = containsIgnoreCase(allowList, versionKey);
                                    } else {
                                        matched = denyList != null && denyList.length() > 0
                                                && !containsIgnoreCase(denyList, versionKey);
                                    }
                                    if (!matched) break rules;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                info.path = StringDecryptor.decrypt("") + describe(t);
                appendCode(info, 4);
                return info;
            }
        }
        if (!matched) {
            appendCode(info, 2);
            return info;
        }
        String type = info.name;
        if (StringDecryptor.decrypt("").equals(type)) {
            info.uri = StringDecryptor.decrypt("");
            boolean valid = TargetChecker.canHandle(DownloadCenter.getAppContext(), StringDecryptor.decrypt(""), obj);
            if (valid) {
                info.code = 0;
                return info;
            }
            appendCode(info, 3);
        } else {
            String targetStr = obj.optString(StringDecryptor.decrypt(""));
            info.uri = targetStr;
            if (!TextUtils.isEmpty(targetStr)) {
                String[] targets = targetStr.split(StringDecryptor.decrypt(""));
                for (String pkg : targets) {
                    if (TargetChecker.canHandle(DownloadCenter.getAppContext(), pkg, obj)) {
                        info.code = 0;
                        return info;
                    }
                    appendCode(info, 3);
                }
            }
        }
        return info;
    }

    private static String describe(Throwable t) {
        String msg = t.toString();
        if (msg.length() > 800) {
            msg = msg.substring(0, 500);
        }
        return msg;
    }

    private static AppInfo lookupCached(String pkg) {
        if (targetCache.containsKey(pkg)) {
            AppInfo info = targetCache.get(pkg);
            return info != null ? info : null;
        } else {
            AppInfo info = InstalledAppInfoProvider.getAppInfo(pkg);
            targetCache.put(pkg, info);
            return info != null ? info : null;
        }
    }

    private static void appendCode(MessageInfo info, int code) {
        if (info.code != -1) {
            info.code = info.code * 10 + code;
        } else {
            info.code = code;
        }
    }

    interface InstallPermissionCheck {
        boolean check(Context ctx);
    }

    static final class PermissionPollTask implements Callable {

        private final long delayMs;
        private final InstallPermissionCheck checker;
        private final Handler handler;
        private final Context context;

        public PermissionPollTask(Handler handler, Context context,
                                  InstallPermissionCheck checker, long delayMs) {
            this.context = context;
            this.checker = checker;
            this.handler = handler;
            this.delayMs = delayMs;
        }

        @Override
        public final Object call() {
            try {
                if (checker == null || delayMs <= 0L || delayMs > 10000L) {
                    return Boolean.FALSE;
                }
                boolean granted = context != null && checker.check(context);
                Message msg = Message.obtain();
                if (granted) {
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 1;
                    handler.sendMessageDelayed(msg, delayMs);
                }
            } catch (Throwable e) {
            }
            return Boolean.FALSE;
        }
    }

    static final class DelayedInstallHandler implements WeakHandler.MessageListener {

        private final InstallPermissionCheck checker;
        private final Context context;
        private final Intent intent;
        boolean done = false;
        final Handler handler;
        private final long delayMs;
        private Future<Boolean> pendingTask;

        public DelayedInstallHandler(Context context, Intent intent, InstallPermissionCheck checker, long delayMs) {
            this.context = context;
            this.intent = intent;
            this.checker = checker;
            this.handler = new WeakHandler(Looper.getMainLooper(), this);
            this.delayMs = delayMs;
        }

        @Override
        public final void onMessage(Message msg) {
            if (msg != null) {
                if (msg.what == 1) {
                    if (delayMs > 0L && delayMs <= 10000L) {
                        this.pendingTask = DownloadCenter.getDownloadExecutor().submit(new UnknownSourceInstaller.PermissionPollTask(handler, context, checker, this.delayMs));
                    }

                } else if (msg.what == 2) {
                    this.handler.removeMessages(2);
                    this.handler.removeMessages(1);
                    if (this.pendingTask != null) {
                        this.pendingTask.cancel(true);
                    }

                    if (!this.done) {
                        startIntent(this.context, this.intent, true);
                        this.done = true;
                    }
                }
            }
        }
    }

    static final class InstallWatcher implements AppLifecycle.NetworkListener {
        private final int timeoutMs;
        private final DelayedInstallHandler installHandler;
        private JSONObject config;

        public InstallWatcher(Context context, Intent intent, JSONObject config, UnknownSourceInstaller.InstallPermissionCheck checker) {
            this.config = config;
            this.timeoutMs = this.config.optInt(StringDecryptor.decrypt(""), 1000);
            this.installHandler = new DelayedInstallHandler(context, intent, checker, (long) this.timeoutMs);
        }

        @Override
        public final void onStart() {
            if (Build.VERSION.SDK_INT < 29) {
                int timeout = this.config.optInt(StringDecryptor.decrypt(""), 10);
                Message pollMsg = Message.obtain();
                pollMsg.what = 1;
                this.installHandler.handler.sendMessage(pollMsg);
                if (timeout > 0 && timeout < 60) {
                    Message timeoutMsg = Message.obtain();
                    timeoutMsg.what = 2;
                    this.installHandler.handler.sendMessageDelayed(timeoutMsg, (long) (timeout * 1000));
                }

            }
        }

        @Override
        public final void onComplete() {
            if (!this.installHandler.done) {
                Message launchMsg = Message.obtain();
                launchMsg.what = 2;
                this.installHandler.handler.sendMessage(launchMsg);
            }

            AppLifecycle.getInstance().removeListener(this);
            watcher = null;
        }
    }

}
