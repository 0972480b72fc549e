package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AppInfoProvider extends IdentityFileBase {
    private final Config config;
    private final Context context;

    AppInfoProvider(Context context, Config config) {
        super(false, false);
        this.context = context;
        this.config = config;
    }

    @Override
    protected final boolean collect(JSONObject rootObj) throws JSONException {
        String packageName = this.context.getPackageName();
        String key;
        if (TextUtils.isEmpty(this.config.appConfig.getZiJieCloudPkg())) {
            key = "FwkMDwQeEA==";
        } else {
            if (DebugLogger.enabled) {
                StringDecryptor.decrypt("");
                DebugLogger.log();
            }
            rootObj.put(StringDecryptor.decrypt(""), this.config.appConfig.getZiJieCloudPkg());
            key = "FQ0OCDoJFAhBWQANMAoEFBA=";
        }
        rootObj.put(StringDecryptor.decrypt(key), packageName);
        try {
            PackageManager pm = this.context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            int versionCode = pi.versionCode;
            String show = StringDecryptor.decrypt("");
            if (TextUtils.isEmpty(this.config.appConfig.getVersion())) {
                rootObj.put(show, pi.versionName);
            } else {
                rootObj.put(show, this.config.appConfig.getVersion());
            }
            show = StringDecryptor.decrypt("");
            if (TextUtils.isEmpty(this.config.appConfig.getVersionMinor())) {
                rootObj.put(show, "");
            } else {
                rootObj.put(show, this.config.appConfig.getVersionMinor());
            }
            if (this.config.appConfig.getVersionCode() != 0) {
                rootObj.put(StringDecryptor.decrypt(""), this.config.appConfig.getVersionCode());
            } else {
                rootObj.put(StringDecryptor.decrypt(""), versionCode);
            }
            if (this.config.appConfig.getUpdateVersionCode() != 0) {
                rootObj.put(StringDecryptor.decrypt(""), this.config.appConfig.getUpdateVersionCode());
            } else {
                rootObj.put(StringDecryptor.decrypt(""), versionCode);
            }
            if (this.config.appConfig.getManifestVersionCode() != 0) {
                rootObj.put(StringDecryptor.decrypt(""), this.config.appConfig.getManifestVersionCode());
            } else {
                rootObj.put(StringDecryptor.decrypt(""), versionCode);
            }
            show = StringDecryptor.decrypt("");
            if (!TextUtils.isEmpty(this.config.appConfig.getAppName())) {
                rootObj.put(show, this.config.appConfig.getAppName());
            }
            show = StringDecryptor.decrypt("");
            if (!TextUtils.isEmpty(this.config.appConfig.getTweakedChannel())) {
                rootObj.put(show, this.config.appConfig.getTweakedChannel());
            }
            if (!(pi == null || pi.applicationInfo == null)) {
                int res = pi.applicationInfo.labelRes;
                if (res > 0) {
                    rootObj.put(StringDecryptor.decrypt(""), this.context.getString(res));
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogger.logFailure();
            return false;
        }
    }
}
