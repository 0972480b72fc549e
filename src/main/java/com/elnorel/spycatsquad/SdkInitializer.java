package com.elnorel.spycatsquad;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkInitializer {
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static SdkCore getCore() {
        return SdkBootstrap.getCore();
    }

    public static SdkCore init(Context context, AdRequestConfig adRequestConfig) {
        Preconditions.checkNotNull(context, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(adRequestConfig, StringDecryptor.decrypt(""));
        if (!initialized.get()) {
            StorageInitializer.init(context);
            if (adRequestConfig.httpStack != null) {
                Analytics.setup(adRequestConfig.httpStack);
            }
            SdkInitializer2.appSetting = adRequestConfig.appSetting;
            SdkInitializer2.privacyConfig = adRequestConfig.privacyConfig;
            AdConfigManager.getInstance().idProvider = adRequestConfig.idProvider;
            AdConfigManager.getInstance().readyCheck = adRequestConfig.readyCheck;
            if (adRequestConfig.debugEnabled) {
                Logger6.enable();
            }
            SdkCore core = SdkBootstrap.init(context, adRequestConfig.bootstrapConfig);
            if (adRequestConfig.debugEnabled) {
                core.start();
            }
            core.setAppId(adRequestConfig.appId).setAdUnitId(adRequestConfig.adUnitId).setPlacement(adRequestConfig.placement).setFormat(adRequestConfig.format).setTargetingKey(adRequestConfig.targetingKey).setTimeoutMs(adRequestConfig.timeoutMs).setLocale(adRequestConfig.locale).setRegion(adRequestConfig.region).setConsentStatus(adRequestConfig.consentStatus).setExtras(adRequestConfig.extras).setRetryCount(adRequestConfig.retryCount).setUserId(adRequestConfig.userId).setSessionId(adRequestConfig.sessionId).setPrivacyConfig(adRequestConfig.privacyConfig);
            try {
                boolean hasPermissionActivityState;
                boolean fileProviderFound;
                Context appContext = Services.getAppContext();
                // Manifest diagnostics, only run while logging is enabled
                if (appContext != null && Logger6.isEnabled()) {
                    String processName = AppProcessUtils.getProcessName(appContext);
                    StringDecryptor.decrypt("");
                    Logger6.log(StringDecryptor.decrypt("") + processName);
                    StringDecryptor.decrypt("");
                    Logger6.log(StringDecryptor.decrypt(""));
                    String packageName = appContext.getPackageName();
                    int targetSdkVersion = appContext.getApplicationInfo().targetSdkVersion;
                    PackageManager packageManager = appContext.getPackageManager();
                    hasPermissionActivityState = false;
                    fileProviderFound = false;
                    for (ProviderInfo providerInfo : packageManager.queryContentProviders(appContext.getApplicationInfo().processName, appContext.getApplicationInfo().uid, 131072)) {
                        if (StringDecryptor.decrypt("").equals(providerInfo.name)) {
                            String expectedAuthority = packageName + StringDecryptor.decrypt("");
                            String message;
                            if (!TextUtils.isEmpty(expectedAuthority) && expectedAuthority.equals(providerInfo.authority)) {
                                StringDecryptor.decrypt("");
                                message = "JgYLFgoQESZLVg4OChcRVw0GRtzfxTswKAwZH0NoFQcZDQEcB4KvtYDVwYLI2pDTkg==";
                            } else {
                                StringDecryptor.decrypt("");
                                message = "JgYLFgoQESZLVg4OChcRVw0GRtzfxTswKAwZH0NoFQcZDQEcB4KvtYDVwYHZ+5DTktfb8g4KAQsaAk4CBh0bDAoLHB9DXRSH0+iN1sKOpbqP6OyC69yQ7o/e8e+JxcY=";
                            }
                            Logger6.log(StringDecryptor.decrypt(message));
                            hasPermissionActivityState = true;
                        } else if (providerInfo.authority.equals(packageName + StringDecryptor.decrypt(""))) {
                            if (Build.VERSION.SDK_INT < 24 || targetSdkVersion < 24) {
                                StringDecryptor.decrypt("");
                                Logger6.log(StringDecryptor.decrypt("") + targetSdkVersion + StringDecryptor.decrypt("") + Build.VERSION.SDK_INT + StringDecryptor.decrypt("") + "24");
                            } else {
                                if (providerInfo.exported) {
                                    StringDecryptor.decrypt("");
                                    Logger6.log(StringDecryptor.decrypt(""));
                                }
                                if (!providerInfo.grantUriPermissions) {
                                    StringDecryptor.decrypt("");
                                    Logger6.log(StringDecryptor.decrypt(""));
                                }
                                try {
                                    List<AppProcessUtils.XmlEntry> readManifestEntries = AppProcessUtils.readXmlEntries(appContext, Integer.valueOf(String.valueOf(packageManager.getProviderInfo(new ComponentName(packageName, providerInfo.name), 128).metaData.get(StringDecryptor.decrypt("")))).intValue());
                                    if (readManifestEntries == null || readManifestEntries.isEmpty()) {
                                        StringDecryptor.decrypt("");
                                        Logger6.log(StringDecryptor.decrypt(""));
                                    } else {
                                        List<AppProcessUtils.XmlEntry> expectedEntries = new ArrayList<>();
                                        expectedEntries.add(new AppProcessUtils.XmlEntry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
                                        expectedEntries.add(new AppProcessUtils.XmlEntry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
                                        expectedEntries.add(new AppProcessUtils.XmlEntry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
                                        expectedEntries.add(new AppProcessUtils.XmlEntry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
                                        List<AppProcessUtils.XmlEntry> expectedExtraEntries = new ArrayList<>();
                                        expectedExtraEntries.add(new AppProcessUtils.XmlEntry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
                                        for (AppProcessUtils.XmlEntry entry : readManifestEntries) {
                                            if (entry != null) {
                                                expectedEntries.remove(entry);
                                                expectedExtraEntries.remove(entry);
                                            }
                                        }
                                        if (expectedEntries.isEmpty() && expectedExtraEntries.isEmpty()) {
                                            StringDecryptor.decrypt("");
                                            Logger6.log(StringDecryptor.decrypt(""));
                                        } else {
                                            for (AppProcessUtils.XmlEntry missingEntry : expectedEntries) {
                                                StringDecryptor.decrypt("");
                                                Logger6.log(StringDecryptor.decrypt("") + missingEntry.toString());
                                            }
                                            for (AppProcessUtils.XmlEntry missingExtraEntry : expectedExtraEntries) {
                                                StringDecryptor.decrypt("");
                                                Logger6.log(StringDecryptor.decrypt("") + missingExtraEntry.toString());
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    StringDecryptor.decrypt("");
                                    Logger6.log(StringDecryptor.decrypt(""), e);
                                }
                            }
                            fileProviderFound = true;
                        }
                    }
                    try {
                        String[] requestedPermissions = packageManager.getPackageInfo(packageName, 4096).requestedPermissions;
                        if (requestedPermissions == null || requestedPermissions.length <= 0) {
                            StringDecryptor.decrypt("");
                            Logger6.log(StringDecryptor.decrypt(""));
                        } else {
                            List requiredPermissions = new ArrayList();
                            requiredPermissions.add(StringDecryptor.decrypt(""));
                            requiredPermissions.add(StringDecryptor.decrypt(""));
                            requiredPermissions.add(StringDecryptor.decrypt(""));
                            requiredPermissions.add(StringDecryptor.decrypt(""));
                            requiredPermissions.add(StringDecryptor.decrypt(""));
                            requiredPermissions.add(StringDecryptor.decrypt(""));
                            requiredPermissions.add(StringDecryptor.decrypt(""));
                            requiredPermissions.add(StringDecryptor.decrypt(""));
                            requiredPermissions.add(StringDecryptor.decrypt(""));
                            requiredPermissions.add(StringDecryptor.decrypt(""));
                            for (String permission : requestedPermissions) {
                                if (permission != null) {
                                    requiredPermissions.remove(permission);
                                }
                            }
                            if (requiredPermissions.isEmpty()) {
                                StringDecryptor.decrypt("");
                                Logger6.log(StringDecryptor.decrypt(""));
                            } else {
                                Iterator iterator = requiredPermissions.iterator();
                                while (iterator.hasNext()) {
                                    String missingPermission = (String) iterator.next();
                                    StringDecryptor.decrypt("");
                                    Logger6.log(StringDecryptor.decrypt("") + missingPermission + StringDecryptor.decrypt(""));
                                }
                            }
                        }
                    } catch (Throwable e) {
                        StringDecryptor.decrypt("");
                        Logger6.log(StringDecryptor.decrypt(""), e);
                    }
                    try {
                        if (Build.VERSION.SDK_INT < 23 || targetSdkVersion < 23) {
                            StringDecryptor.decrypt("");
                            Logger6.log(StringDecryptor.decrypt("") + targetSdkVersion + StringDecryptor.decrypt("") + Build.VERSION.SDK_INT + StringDecryptor.decrypt("") + "23");
                        } else {
                            boolean hasPermission = PermissionChecker.get().hasPermission(appContext, StringDecryptor.decrypt(""));
                            boolean hasPermission2 = PermissionChecker.get().hasPermission(appContext, StringDecryptor.decrypt(""));
                            boolean hasPermission3 = PermissionChecker.get().hasPermission(appContext, StringDecryptor.decrypt(""));
                            boolean hasPermission4 = PermissionChecker.get().hasPermission(appContext, StringDecryptor.decrypt(""));
                            if (!hasPermission) {
                                StringDecryptor.decrypt("");
                                Logger6.log(StringDecryptor.decrypt(""));
                            } else {
                                StringDecryptor.decrypt("");
                                Logger6.log(StringDecryptor.decrypt(""));
                            }
                            if (!hasPermission2) {
                                StringDecryptor.decrypt("");
                                Logger6.log(StringDecryptor.decrypt(""));
                            } else {
                                StringDecryptor.decrypt("");
                                Logger6.log(StringDecryptor.decrypt(""));
                            }
                            if (!hasPermission3) {
                                StringDecryptor.decrypt("");
                                Logger6.log(StringDecryptor.decrypt(""));
                            } else {
                                StringDecryptor.decrypt("");
                                Logger6.log(StringDecryptor.decrypt(""));
                            }
                            if (!hasPermission4) {
                                StringDecryptor.decrypt("");
                                Logger6.log(StringDecryptor.decrypt(""));
                            } else {
                                StringDecryptor.decrypt("");
                                Logger6.log(StringDecryptor.decrypt(""));
                            }
                        }
                    } catch (Throwable e) {
                        StringDecryptor.decrypt("");
                        Logger6.log(StringDecryptor.decrypt(""), e);
                    }
                    if (!hasPermissionActivityState) {
                        StringDecryptor.decrypt("");
                        Logger6.log(StringDecryptor.decrypt(""));
                    }
                    if (!fileProviderFound) {
                        StringDecryptor.decrypt("");
                        Logger6.log(StringDecryptor.decrypt(""));
                    }
                    StringDecryptor.decrypt("");
                    Logger6.log(StringDecryptor.decrypt(""));
                }
            } catch (Throwable unused) {
            }
            initialized.set(true);
        }
        return SdkBootstrap.getCore();
    }
}
