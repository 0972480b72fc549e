package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Global settings of the network layer: app identity and config-server hosts, the DNS override, the URL
 * rewriter (the network-config fetcher), the request queue, the cache root and a small key-value store.
 */
public final class AdManager {

    public interface DnsResolver {
        String resolve(String host);
    }

    /** The app's identity sent to the config server, and the hosts to fetch the config from. */
    public static class AppInfo {
        public String appId = "";
        public String channel = "";
        public String region = Locale.getDefault().getCountry();

        public String getAppId() {
            return appId;
        }

        public String getChannel() {
            return channel;
        }

        public String getDeviceModel() {
            return Build.MODEL;
        }

        public String getRegion() {
            return region;
        }

        public String[] getHosts() {
            return ApiConfig.serverUrl == null ? new String[0] : new String[]{ApiConfig.serverUrl};
        }
    }

    public static volatile DnsResolver dnsResolver;
    private static final AppInfo appInfo = new AppInfo();
    private static volatile TextTransform urlRewriter;
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static void register(TextTransform rewriter) {
        urlRewriter = rewriter;
    }

    public static TextTransform getUrlRewriter() {
        return urlRewriter;
    }

    /** True once the config fetcher has registered, so the network config is live in this process. */
    public static boolean isReady() {
        return urlRewriter != null;
    }

    public static RequestQueue getRequestQueue(Context context) {
        return Analytics.getInstance(context).getRequestQueue();
    }

    public static File getCacheRoot(Context context) {
        return context.getCacheDir();
    }

    private SharedPreferences prefs() {
        return Services.getAppContext().getSharedPreferences("adnet_store", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void store(Map<String, ?> values) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }
}
