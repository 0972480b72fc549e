package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.d.NetLog;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher implements WeakHandler.MessageListener, TextTransform {

    private static ConfigFetcher instance;
    private final Context appContext;
    private final boolean cachedMode;

    private volatile boolean debugEnabled = false;
    private boolean firstRun = true;

    boolean fetching = false;
    private long lastFetchTime = 0L;
    private long lastForcedTime = 0L;

    AtomicBoolean requesting = new AtomicBoolean(false);

    private volatile boolean restored = false;

    final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    private ConfigFetcher(Context appContext, boolean cachedMode) {
        this.appContext = appContext;
        this.cachedMode = cachedMode;
    }

    public static ConfigFetcher getInstance(Context context) {
        synchronized (ConfigFetcher.class) {
            if (instance == null) {

                boolean f = ProcessInfoUtils.isMainProcess(context);
                instance = new ConfigFetcher(context.getApplicationContext(), f);
                AdManager.register(instance);
            }
            return instance;
        }
    }

    private boolean handleResponse(Object response) throws JSONException {
        JSONObject json = null;

        if (response instanceof String) {
            String text = (String) response;
            if (TextUtils.isEmpty(text)) return false;
            JSONObject jsonObject = new JSONObject(text);
            String status = jsonObject.getString(StringDecryptor.decrypt(""));
            if (!StringDecryptor.decrypt("").equals(status)) return false;
            json = jsonObject;
        } else if (response instanceof JSONObject) {
            json = (JSONObject) response;
        }

        if (json == null) return false;

        JSONObject payload = json.getJSONObject(StringDecryptor.decrypt(""));

        synchronized (this) {
            SharedPreferences sp = appContext.getSharedPreferences(
                    StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            long now = System.currentTimeMillis();
            editor.putLong(StringDecryptor.decrypt(""), now);
            editor.apply();
        }

        if (NetworkErrorMonitor.getInstance().configLoader != null) {
            NetworkErrorMonitor.getInstance().configLoader.refresh(payload);
        }

        return true;
    }

    private String buildRequestUrl(String host) {
        if (TextUtils.isEmpty(host)) return null;

        String baseUrl = StringDecryptor.decrypt("");
        String endpoint = StringDecryptor.decrypt("");
        AdManager.getAppInfo();
        String url = baseUrl + host + endpoint;

        UrlBuilder builder = new UrlBuilder(url);

        if (debugEnabled) {
            builder.addParam(StringDecryptor.decrypt(""), 1);
        }

        // Collect ABI
        try {
            String abi;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                abi = Build.CPU_ABI;
            } else {
                abi = Build.SUPPORTED_ABIS[0];
            }
            builder.addParam(StringDecryptor.decrypt(""), abi);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        builder.addParam(StringDecryptor.decrypt(""), AdManager.getAppInfo().getAppId());
        builder.addParam(StringDecryptor.decrypt(""), AdManager.getAppInfo().getChannel());
        builder.addParam(StringDecryptor.decrypt(""), AdManager.getAppInfo().getDeviceModel());
        String paramKey = StringDecryptor.decrypt("");
        AdManager.getAppInfo();
        builder.addParam(paramKey, 2976);
        builder.addParam(StringDecryptor.decrypt(""), AdManager.getAppInfo().getRegion());

        return builder.toString();
    }

    private void postStatus(int what) {
        WeakHandler h = handler;
        if (h != null) {
            h.sendEmptyMessage(what);
        }
    }

    // ======== TextTransform interface ========

    @Override
    public final String rewriteUrl(String text) {
        if (TextUtils.isEmpty(text)) return text;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                return NetworkErrorMonitor.getInstance().rewriteUrl(text);
            } catch (Throwable ignored) {
            }
            return text;
        }

        try {
            if (cachedMode) {
                restoreCachedConfig();
            } else {
                refreshConfig();
            }
            return NetworkErrorMonitor.getInstance().rewriteUrl(text);
        } catch (Throwable t) {
            return text;
        }
    }

    // ======== Config loading ========

    final synchronized void refreshConfig() {
        long now = System.currentTimeMillis();
        if (now - lastFetchTime <= 60 * 60 * 1000L) {
            return;
        }

        lastFetchTime = System.currentTimeMillis();

        try {
            if (NetworkErrorMonitor.getInstance().configLoader == null) return;
            ConfigManager cfg = NetworkErrorMonitor.getInstance().configLoader;

            try {
                String sessionInfo = SessionStore.get();
                if (TextUtils.isEmpty(sessionInfo)) {
                    StringDecryptor.decrypt("");
                    StringDecryptor.decrypt("");
                    NetLog.debug();
                    return;
                }

                NetworkConfig loaded = ConfigManager.parseConfig(new JSONObject(sessionInfo));

                StringDecryptor.decrypt("");
                new StringBuilder().append(StringDecryptor.decrypt(""))
                        .append(loaded == null ? StringDecryptor.decrypt("") : loaded.toString());
                NetLog.debug();

                if (loaded != null) {
                    cfg.config = loaded;
                }

            } catch (Throwable t) {
                StringDecryptor.decrypt("");
                new StringBuilder().append(StringDecryptor.decrypt(""))
                        .append(t.getMessage());
                NetLog.debug();
            }

        } catch (Exception ignored) {
        }
    }

    final void requestHost(final int index) {
        String[] hosts = getHosts();

        if (hosts == null || hosts.length <= index) {
            postStatus(102);
            return;
        }

        String host = hosts[index];
        if (TextUtils.isEmpty(host)) {
            postStatus(102);
            return;
        }

        try {
            String url = buildRequestUrl(host);
            if (TextUtils.isEmpty(url)) {
                postStatus(102);
                return;
            }

            JSONObject payload = new JSONObject();
            Request req = new JsonObjectRequest(0,
                    url,
                    payload,
                    new NetResponse.Listener<JSONObject>() {
                        @Override
                        public void onResponse(NetResponse<JSONObject> response) {
                            JSONObject jsonResponse = response.result;
                            if (jsonResponse != null) {
                                String code = null;
                                try {
                                    code = jsonResponse.getString(StringDecryptor.decrypt(""));
                                } catch (Exception e) {
                                    // ignore
                                }
                                if (StringDecryptor.decrypt("").equals(code)) {
                                    try {
                                        boolean ok = handleResponse(jsonResponse);
                                        if (ok) {
                                            postStatus(101);
                                        } else {
                                            requestHost(index + 1);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    return;
                                }
                            }
                            requestHost(index + 1);
                        }

                        @Override
                        public void onFailure(NetResponse<JSONObject> response) {
                            requestHost(index + 1);
                        }
                    });

            RequestConfig config = new RequestConfig();
            config.timeoutMs = 10 * 1000;
            config.maxRetries = 0;
            req.requestConfig = config;

            req.addToQueue(AdManager.getRequestQueue(appContext));

        } catch (Throwable e) {
            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt("")).append(e);
            NetLog.debug();
        }
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            case 101:
                fetching = false;
                lastFetchTime = System.currentTimeMillis();

                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                NetLog.debug();

                if (firstRun) {
                    scheduleFetch(false);
                }
                requesting.set(false);
                break;

            case 102:
                fetching = false;
                if (firstRun) {
                    scheduleFetch(false);
                }

                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                NetLog.debug();
                requesting.set(false);
                break;

            default:
                break;
        }
    }

    public final synchronized void scheduleFetch(boolean isNetworkChanged) {
        if (cachedMode) {
            if (fetching) return;

            if (firstRun) {
                firstRun = false;
                lastFetchTime = 0;
                lastForcedTime = 0;
            }

            long interval = isNetworkChanged ? 3 * 60 * 60 * 1000L : 12 * 60 * 60 * 1000L;
            long now = System.currentTimeMillis();

            if (now - lastFetchTime > interval) {
                if (now - lastForcedTime > 2 * 60 * 1000L) {
                    boolean isWifi = NetworkUtils2.isWifi(appContext);
                    if (!restored || isWifi) {
                        startFetch(isWifi);
                    }
                }
            }
        } else {
            if (lastFetchTime <= 0) {
                try {
                    new Thread(StringDecryptor.decrypt("")) {
                        @Override
                        public void run() {
                            refreshConfig();
                        }
                    }.start();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public final synchronized void restoreCachedConfig() {
        if (restored) return;
        restored = true;

        SharedPreferences sp = appContext.getSharedPreferences(
                StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        long cached = sp.getLong(StringDecryptor.decrypt(""), 0L);
        long now = System.currentTimeMillis();

        if (cached > now) {
            cached = now;
        }
        lastFetchTime = cached;

        if (NetworkErrorMonitor.getInstance().configLoader == null) return;
        ConfigManager cfg = NetworkErrorMonitor.getInstance().configLoader;
        if (!cfg.enabled) {
            return;
        }

        Context ctx = cfg.context;
        SharedPreferences pref = ctx.getSharedPreferences(
                StringDecryptor.decrypt(""),
                Context.MODE_PRIVATE);

        String stored = pref.getString(StringDecryptor.decrypt(""), null);
        if (TextUtils.isEmpty(stored)) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            NetLog.debug();
            return;
        }

        try {
            JSONObject obj = new JSONObject(stored);
            NetworkConfig loaded = ConfigManager.parseConfig(obj);

            if (loaded != null) {

                cfg.config = loaded;
            }
            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt(""))
                    .append(loaded == null ? StringDecryptor.decrypt("") : loaded.toString());
            NetLog.debug();

        } catch (Throwable t) {
            t.printStackTrace();
            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt("")).append(t.getMessage());
            NetLog.debug();
        }
    }

    public final boolean startFetch(final boolean force) {

        StringDecryptor.decrypt("");
        new StringBuilder().append(StringDecryptor.decrypt("")).append(requesting.get());
        NetLog.debug();

        if (!requesting.compareAndSet(false, true)) {

            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            NetLog.debug();
            return false;
        }

        if (force) {
            lastForcedTime = System.currentTimeMillis();
        }

        new Thread(StringDecryptor.decrypt("")) {
            @Override
            public void run() {

                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                NetLog.debug();

                restoreCachedConfig();
                fetching = true;

                if (!force) {
                    handler.sendEmptyMessage(102);
                    return;
                }

                try {
                    String[] hosts = getHosts();
                    if (hosts == null || hosts.length == 0) {
                        return;
                    }
                    requestHost(0);
                } catch (Exception e) {
                    requesting.set(false);
                }
            }
        }.start();

        return true;
    }

    public static void onNetworkChanged(Context context) {
        ConfigFetcher f = ConfigFetcher.instance;
        if (f != null) {
            if (ProcessInfoUtils.isMainProcess(context)) {
                f.scheduleFetch(true);
            } else {
                f.scheduleFetch(false);
            }
        }
    }

    public static String[] getHosts() {
        return AdManager.getAppInfo().getHosts();
    }
}
