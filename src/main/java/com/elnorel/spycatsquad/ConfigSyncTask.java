package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Request;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * 配置同步任务：向后端请求配置并回调结果，通过广播在进程间同步节流时间。
 */
public class ConfigSyncTask implements Runnable {
    /** 单例实例 */
    @SuppressLint("StaticFieldLeak")
    private static volatile ConfigSyncTask instance;

    /** 上次同步时间戳，用于节流 */
    private static final AtomicLong lastSyncTime = new AtomicLong(0L);
    /** 是否对请求体加密 */
    private static boolean encryptEnabled = true;
    private static volatile boolean synced = false;

    /** 同步结果回调 */
    private final ResultListener listener;
    private final Context context;

    private ConfigSyncTask(ResultListener resultListener) {
        ResultListener resultListener2 = resultListener == null ? Services.getSessionManager() : resultListener;
        this.listener = resultListener2;
        Context context = Services.getAppContext();
        this.context = context;
        if (AppStateChecker.isProviderEnabled()) {
            try {
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(new SyncReceiver(), new IntentFilter(StringDecryptor.decrypt("")), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(new SyncReceiver(), new IntentFilter(StringDecryptor.decrypt("")));
                }
            } catch (Throwable th) {
            }
        }
    }

    public static ConfigSyncTask getInstance(ResultListener listener) {
        if (instance == null) {
            synchronized (ConfigSyncTask.class) {
                if (instance == null) {
                    instance = new ConfigSyncTask(listener);
                }
            }
        }
        return instance;
    }

    /** 删除指定的 SharedPreferences 文件 */
    public static void clearLegacyStorage() {
        try {
            Context appContext = Services.getAppContext();

            File file = Build.VERSION.SDK_INT >= 24 ? new File(appContext.getDataDir(), StringDecryptor.decrypt("")) : new File(appContext.getDatabasePath(StringDecryptor.decrypt("")).getParentFile().getParentFile(), StringDecryptor.decrypt(""));
            File file2 = new File(file, StringDecryptor.decrypt(""));

            if (file2.exists() && file2.isFile()) {
                String strReplace = file2.getName().replace(StringDecryptor.decrypt("SRACCA=="), "");
                if (Build.VERSION.SDK_INT >= 24) {
                    appContext.deleteSharedPreferences(strReplace);
                } else {
                    appContext.getSharedPreferences(strReplace, 0).edit().clear().apply();

                    CacheFiles.delete(file2);
                }
            }
        } catch (Throwable th) {
        }
    }

    /** 校验响应头中的签名，通过则使用其中的状态值，否则使用 1 */
    private static void applyVerifiedState(String payload, Map map) {
        int i = 1;
        try {
            if (!TextUtils.isEmpty(payload) && map != null) {
                int iIntValue = Integer.valueOf((String) map.get(StringDecryptor.decrypt("")));
                long jLongValue = Long.valueOf((String) map.get(StringDecryptor.decrypt("")));
                String str3 = (String) map.get(StringDecryptor.decrypt(""));
                String strHash = HexDigest.hash(payload + iIntValue + jLongValue);
                if (strHash != null && strHash.equalsIgnoreCase(str3)) {
                    i = iIntValue;
                }
            }
        } catch (Throwable th) {
        }
        ProcessStateGuard.setState(i);
    }

    public static void sendRefreshBroadcast() {
        if (Services.getAppContext() != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), 2);
                intent.setPackage(Services.getAppContext().getPackageName());
                Services.getAppContext().sendBroadcast(intent);
            } catch (Throwable th) {
            }
        }
    }

    public static boolean isSynced() {
        return synced;
    }

    /** 是否未配置 SDK Key，是则不发起同步 */
    private static boolean hasNoToken() {
        String appKey = SdkConfig.getInstance().getAppKey();
        return TextUtils.isEmpty(appKey);
    }

    /** 构建请求体：位置、设备信息、应用信息及签名 */
    private JSONObject buildRequestBody() {
        JSONObject jSONObject = new JSONObject();
        try {
            FloatPoint location = LocationHelper.getLocation(this.context);
            if (location != null) {
                jSONObject.put(StringDecryptor.decrypt("CwkbDREMEQ4="), location.x);
                jSONObject.put(StringDecryptor.decrypt(""), location.y);
            }
        } catch (Exception e) {
        }

        try {
            jSONObject.put(StringDecryptor.decrypt(""), DeviceInfoUtils.getIpAddress());
            jSONObject.put(StringDecryptor.decrypt(""), DeviceIdUtil.getImei(this.context));
            jSONObject.put(StringDecryptor.decrypt(""), DeviceIdHolder.fetchDeviceId());
            jSONObject.put(StringDecryptor.decrypt(""), Build.MODEL);
            jSONObject.put(StringDecryptor.decrypt(""), NetworkUtils2.getSimpleNetworkType(this.context));
            jSONObject.put(StringDecryptor.decrypt(""), 1);
            jSONObject.put(StringDecryptor.decrypt(""), 0);
            jSONObject.put(StringDecryptor.decrypt(""), String.valueOf(Build.VERSION.RELEASE));
            jSONObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), AdControllerFactory.getController());
            jSONObject.put(StringDecryptor.decrypt(""), AppUtils.getPackageName2());

            AppUtils.getPackageName2();

            boolean zIsTestMode = AppUtils.isTestMode();
            jSONObject.put(StringDecryptor.decrypt(""), !zIsTestMode ? 2 : 1);
            jSONObject.put(StringDecryptor.decrypt(""), AppUtils.getVersionName());
            jSONObject.put(StringDecryptor.decrypt(""), Build.MANUFACTURER);
            jSONObject.put(StringDecryptor.decrypt(""), SdkConfig.getInstance().getAppKey());

            long jCurrentTimeMillis = System.currentTimeMillis() / 1000;
            jSONObject.put(StringDecryptor.decrypt(""), jCurrentTimeMillis);

            jSONObject.put(StringDecryptor.decrypt(""), DigestUtils.hashString(SdkConfig.getInstance().getAppKey() != null ? SdkConfig.getInstance().getAppKey().concat(String.valueOf(jCurrentTimeMillis)).concat(StringDecryptor.decrypt("")) : ""));
            StringDecryptor.decrypt("");

            Logger6.debug(StringDecryptor.decrypt("") + AppUtils.getVersionName() + StringDecryptor.decrypt("") + Build.MANUFACTURER);
        } catch (Exception e) {
        }
        return jSONObject;
    }

    @Override
    /** 执行同步：无网络则回调 onFailure，无 Key 则直接返回，否则发 POST 拉配置并解析后回调 onSuccess 或 onFailure */
    public void run() {
        if (!NetworkUtils2.isConnected(this.context)) {
            try {
                this.listener.onFailure();
                return;
            } catch (Throwable th) {
                return;
            }
        }
        if (hasNoToken()) {
            return;
        }

        JSONObject jSONObjectBuildRequestBody = buildRequestBody();
        String strFormatLabel = AppUtils.formatLabel(StringDecryptor.decrypt(""));
        Request jsonObjectRequest = new JsonObjectRequest(1, strFormatLabel, encryptEnabled ? AppUtils.encryptBody(jSONObjectBuildRequestBody) : jSONObjectBuildRequestBody, new NetResponse.Listener<JSONObject>() {
            @Override
            public final void onResponse(NetResponse<JSONObject> netResponse) {
                String strDecryptPayload = null;
                if (netResponse == null || netResponse.result == null) {
                    try {
                        ConfigSyncTask.this.listener.onFailure();
                        return;
                    } catch (Throwable th) {
                        return;
                    }
                }
                int iOptInt = netResponse.result.optInt(StringDecryptor.decrypt(""), -1);
                JSONObject jSONObject = netResponse.result;
                if (iOptInt == 1) {
                    strDecryptPayload = CipherUtils.decrypt(netResponse.result.optString(StringDecryptor.decrypt("")), Base64Helper.decode());

                    if (!TextUtils.isEmpty(strDecryptPayload)) {
                        try {
                            StringDecryptor.decrypt("");
                            Logger6.info(StringDecryptor.decrypt("") + strDecryptPayload.toString());
                            jSONObject = new JSONObject(strDecryptPayload);
                        } catch (Throwable th2) {
                            StringDecryptor.decrypt("");
                            StringDecryptor.decrypt("");

                            Logger6.report();
                        }
                    }
                } else if (iOptInt == 2) {
                    strDecryptPayload = AppUtils.decryptPayload(netResponse.result.optString(StringDecryptor.decrypt("")));

                    if (!TextUtils.isEmpty(strDecryptPayload)) {
                        try {
                            StringDecryptor.decrypt("");
                            Logger6.info(StringDecryptor.decrypt("") + strDecryptPayload.toString());
                            jSONObject = new JSONObject(strDecryptPayload);
                        } catch (Throwable th3) {
                            StringDecryptor.decrypt("");
                            StringDecryptor.decrypt("");

                            Logger6.report();
                        }
                    }
                }
                try {
                    applyVerifiedState(strDecryptPayload, netResponse.cacheEntry != null ? netResponse.cacheEntry.responseHeaders : null);
                } catch (Throwable th5) {
                }
                try {
                    if (!synced) {
                        synced = true;
                    }
                    ConfigSyncTask.this.listener.onSuccess(jSONObject);
                } catch (Throwable th6) {
                }
                Reporter.flushPending();
                Reporter.reportEvents();
                if (AppStateChecker.isProviderEnabled()) {
                    sendRefreshBroadcast();
                }
            }

            @Override
            public final void onFailure(NetResponse<JSONObject> netResponse) {
                try {
                    ConfigSyncTask.this.listener.onFailure();
                } catch (Throwable th) {
                }
            }
        });
        jsonObjectRequest.ލ = false;
        jsonObjectRequest.shouldCache = false;
        jsonObjectRequest.addToQueue(Analytics.getInstance(this.context).getRequestQueue());
    }

    /** 请求一次同步：10 分钟内节流，并广播本次同步时间 */
    public final void requestSync() {
        try {
            if (hasNoToken()) {
                return;
            }

            long jCurrentTimeMillis = System.currentTimeMillis();

            if (jCurrentTimeMillis - lastSyncTime.get() < 600000) {
                return;
            }
            lastSyncTime.set(jCurrentTimeMillis);

            if (AppStateChecker.isProviderEnabled() && jCurrentTimeMillis > 0 && Services.getAppContext() != null) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(StringDecryptor.decrypt(""));
                    intent.putExtra(StringDecryptor.decrypt(""), 1);
                    intent.putExtra(StringDecryptor.decrypt(""), jCurrentTimeMillis);
                    intent.setPackage(Services.getAppContext().getPackageName());
                    Services.getAppContext().sendBroadcast(intent);
                } catch (Throwable th) {
                }
            }
            TaskExecutor.getInstance().schedule(this, 10);
        } catch (Throwable th2) {
            StringDecryptor.decrypt("");

            StringDecryptor.decrypt("");

            Logger6.report();
        }
    }

    /** 接收同步广播：类型 1 更新节流时间，类型 2 回调 onFailure */
    final class SyncReceiver extends BroadcastReceiver {
        private SyncReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            int intExtra = intent.getIntExtra(StringDecryptor.decrypt(""), -1);

            if (intExtra != 1) {
                try {
                    if (intExtra == 2 && listener != null) {
                        listener.onFailure();
                    }
                    return;
                } catch (Throwable th) {
                    return;
                }
            }
            long longExtra = intent.getLongExtra(StringDecryptor.decrypt(""), -1L);

            if (longExtra > 0) {
                lastSyncTime.set(longExtra);
            }
        }
    }
}
