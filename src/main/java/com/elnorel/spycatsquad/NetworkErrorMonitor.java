package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.d.NetLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class NetworkErrorMonitor implements RequestListener {


    private static NetworkErrorMonitor instance= null;

    private NetworkErrorMonitor(){}

    public static synchronized NetworkErrorMonitor getInstance() {
        if(null == instance){
            instance = new NetworkErrorMonitor();
        }
        return instance;
    }


    public ConfigManager configLoader;
    Context context;
    long lastFetchTime = 0;

    private boolean initialized = false;


    private int savedVersion = 0;
    private long savedTimestamp = 0;


    private int errorCount = 0;
    private HashMap<String, Integer> errorPaths = new HashMap<>();
    private HashMap<String, Integer> errorUrls = new HashMap<>();


    private int failCount = 0;
    private HashMap<String, Integer> failPaths = new HashMap<>();
    private HashMap<String, Integer> failHosts = new HashMap<>();

    private boolean enabled= true;

    private void scheduleFetch(final boolean force, long delay){

        if (fetchHandler.hasMessages(MSG_WHAT_FETCH)) return;

        Message msg = fetchHandler.obtainMessage();
        msg.what = MSG_WHAT_FETCH;
        msg.arg1 = force ? 1 : 0;
        if (delay > 0) {
            fetchHandler.sendMessageDelayed(msg, delay);
        } else
            fetchHandler.sendMessage(msg);

    }

    Map<String, Integer> hostCounts = new HashMap<>();

    private void countHost(String host) {

        if (TextUtils.isEmpty(host)) return;

        Map<String,String> rewrites  = getHostRewrites();
        if ( null !=  rewrites && rewrites.containsValue(host)) {


            if (hostCounts.get(host) == null) {
                hostCounts.put(host, 1);
            }else {


                int count  = hostCounts.get(host);

                hostCounts.put(host, count + 1);

            }
        }

    }

    private Map<String,String> getHostRewrites() {

        NetworkConfig config = getConfig();

        if (null != config) {

            return config.stringParams;
        }
        return null;
    }

    private void resetCounters() {

        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        NetLog.debug();
        errorCount = 0;
        errorPaths.clear();
        errorUrls.clear();
        failCount = 0;
        failPaths.clear();
        failHosts.clear();

    }


    public final String rewriteUrl(String in) {

        // re-write host if it's on map


        if (TextUtils.isEmpty(in)  ) {
            return in;
        }

        if (in.contains(StringDecryptor.decrypt("")) ||
        in.contains(StringDecryptor.decrypt(""))||
                in.contains(StringDecryptor.decrypt(""))) {
            return in;

        }

        String proto = null, host = null;
        URL url = null;
        try {
            url = new URL(in);
            proto = url.getProtocol();
            host = url.getHost();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(proto) || (!StringDecryptor.decrypt("").equals(proto) && !StringDecryptor.decrypt("").equals(proto)) || TextUtils.isEmpty(host)) {
            return in;
        }


        boolean reject = false;


        Map<String,String> rewrites  = getHostRewrites();

        if (null != rewrites ) {

            String rewrittenHost = rewrites.get(host);

            if ( !TextUtils.isEmpty(rewrittenHost) && hostCounts.get(rewrittenHost) != null &&
                    hostCounts.get(rewrittenHost) >= 3
            ) {

                StringDecryptor.decrypt("");
                new StringBuilder().append(StringDecryptor.decrypt("")).append(host);
                NetLog.debug();
                reject = true;

            }
        }



        if (reject) {

            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt("")).append(host);
            NetLog.debug();
            return in;

        }

        Map<String,String> rewritesLocal  = getHostRewrites();

        if ( null != rewritesLocal && rewritesLocal.containsKey(host)) {

            String rewrittenHost = rewritesLocal.get(host);

            if (TextUtils.isEmpty(rewrittenHost))
                return in;

            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt("")).append(in);
            NetLog.debug();

            String prevString = proto + StringDecryptor.decrypt("") + host;
            String rwString = proto + StringDecryptor.decrypt("") + rewrittenHost;

            if (in.startsWith(prevString))
                in = in.replaceFirst(prevString, rwString);

            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt("")).append(in);
            NetLog.debug();
        } else {

            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt("")).append(host);
            NetLog.debug();

        }

        return in;
    }

    public final synchronized void init(Context context, boolean enabled) {

        if (initialized) return;



        this.context = context;
        this.enabled = enabled;

        configLoader = new ConfigManager(context, enabled);

        if (enabled) {

            SharedPreferences preferences = this.context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
            savedVersion = preferences.getInt(StringDecryptor.decrypt(""), 0);
            savedTimestamp = preferences.getLong(StringDecryptor.decrypt(""), 0L);
        }
        StringDecryptor.decrypt("");
        new StringBuilder().append(StringDecryptor.decrypt("")).append(enabled)
                .append(StringDecryptor.decrypt("")).append(savedVersion)
                .append(StringDecryptor.decrypt("")).append(savedTimestamp);
        NetLog.debug();

        this.initialized = true;
    }


    @Override
    public final synchronized void onResponse(Request request, NetResponse response) {

        if (request == null || response == null) return;

        if (!enabled) return;
        if (!NetworkUtils.isNetworkAvailable(context)) return;


        URL url = null;
        try {
            url = new URL(request.url);
        } catch (Exception ignored) {

        }
        if (url == null) return;

        String proto = url.getProtocol();
        String host = url.getHost();
        String path = url.getPath();
        String apiPath = request.hostAddress;
        int type = (int) response.serverDate;

        if (!StringDecryptor.decrypt("").equals(proto) && !StringDecryptor.decrypt("").equals(proto)) return;
        if (TextUtils.isEmpty(apiPath)) return;

        StringDecryptor.decrypt("");
        new StringBuilder().append(StringDecryptor.decrypt("")).append(proto).append(StringDecryptor.decrypt(""))
                .append(host).append(StringDecryptor.decrypt("")).append(apiPath).append(StringDecryptor.decrypt("")).append(type);
        NetLog.debug();

        final NetworkConfig config = getConfig();

        // 注意配置未加载情况
        if (null != config) {

            if (config.logging && null != response && enabled) {

                String versionHeader = StringDecryptor.decrypt("");

                String versionHeaderValue = null;
                if (response.cacheEntry != null && response.cacheEntry.responseHeaders != null) {
                    versionHeaderValue = response.cacheEntry.responseHeaders.get(versionHeader);
                }
                if (!TextUtils.isEmpty(versionHeaderValue)) {

                    String[] values = versionHeaderValue.split(StringDecryptor.decrypt(""));

                    if (null != values && values.length == 2) {

                        int applicationId = 0;
                        long timestamp = 0;
                        try {
                            applicationId = Integer.parseInt(values[0]);
                            timestamp = Long.parseLong(values[1]);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            StringDecryptor.decrypt("");
                            new StringBuilder().append(StringDecryptor.decrypt(""))
                                    .append(host);
                            NetLog.debug();
                            timestamp = 0;
                        }

                        StringDecryptor.decrypt("");
                        new StringBuilder().append(StringDecryptor.decrypt("")).append(savedVersion)
                                .append(StringDecryptor.decrypt("")).append(savedTimestamp).append(StringDecryptor.decrypt("")).append(applicationId)
                                .append(StringDecryptor.decrypt("")).append(timestamp).append(" ").append(host);
                        NetLog.debug();

                        if (timestamp > savedTimestamp) {
                            savedVersion = applicationId;
                            savedTimestamp = timestamp;

                            context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE)
                                    .edit()
                                    .putInt(StringDecryptor.decrypt(""), applicationId)
                                    .putLong(StringDecryptor.decrypt(""), timestamp)
                                    .apply();

                            if (savedVersion == 10000) {

                                final NetworkConfig configLocal = getConfig();

                                if (configLocal != null) {

                                    final Random random = new Random(System.currentTimeMillis());

                                    final long fetchDelay = configLocal.sessionTimeout > 0 ? (random.nextInt(configLocal.sessionTimeout) * 1000L) : 0L;

                                    StringDecryptor.decrypt("");
                                    new StringBuilder()
                                            .append(StringDecryptor.decrypt(""))
                                            .append(fetchDelay).append(" ").append(host);
                                    NetLog.debug();

                                    scheduleFetch(true, fetchDelay);
                                }
                            }
                        }
                    } else {
                        StringDecryptor.decrypt("");
                        new StringBuilder().append(StringDecryptor.decrypt("")).append(host);
                        NetLog.debug();
                    }

                } else {
                    StringDecryptor.decrypt("");
                    new StringBuilder().append(StringDecryptor.decrypt("")).append(host);
                    NetLog.debug();
                }
            }
        }

        if (config == null) return;

        StringDecryptor.decrypt("");
        new StringBuilder().append(StringDecryptor.decrypt("")).append(proto)
                .append(StringDecryptor.decrypt("")).append(host).append(StringDecryptor.decrypt("")).append(apiPath).append(StringDecryptor.decrypt(""))
                .append(type).append(" ").append(errorCount).append(StringDecryptor.decrypt("")).append(errorPaths.size()).append(StringDecryptor.decrypt(""))
                .append(errorUrls.size()).append(" ").append(failCount).append(StringDecryptor.decrypt("")).append(failPaths.size())
                .append(StringDecryptor.decrypt("")).append(failHosts.size());
        NetLog.debug();

        if (type > 0) {

            boolean success = type >= HttpURLConnection.HTTP_OK && type < HttpURLConnection.HTTP_BAD_REQUEST;

            if (success) {

                if (errorCount > 0 || failCount > 0) resetCounters();

                if (!TextUtils.isEmpty(host) && hostCounts.containsKey(host)) {

                    hostCounts.put(host, 0);

                }
                return;
            }

            boolean ignored = false;

            // status codes listed in the config's endpoint field are not counted as failures
            if (type >= 100 && type < 1000) {

                NetworkConfig configLocal = getConfig();

                if (configLocal == null || TextUtils.isEmpty(configLocal.endpoint)
                        || !configLocal.endpoint.contains(String.valueOf(type))) {
                    ignored = false;
                } else {
                    ignored = true;
                }
            } else {
                ignored = true;
            }

            if (!ignored) {
                failCount++;
                failPaths.put(path, 0);
                failHosts.put(apiPath, 0);

                if (failCount >= config.readTimeout && failPaths.size() >= config.maxAttempts && failHosts.size() >= config.backoffSeconds) {

                    // fetch now

                    StringDecryptor.decrypt("");
                    new StringBuilder().append(StringDecryptor.decrypt("")).append(proto)
                            .append(StringDecryptor.decrypt("")).append(host).append(StringDecryptor.decrypt("")).append(apiPath)
                            .append(StringDecryptor.decrypt("")).append(type);
                    NetLog.debug();

                    scheduleFetch(false, 0);

                    resetCounters();
                }

                countHost(host);
            }
        }
    }


    @Override
    public final synchronized void onError(Request request, Exception exception) {

        if (request == null || exception == null) return;

        if (!enabled) return;
        if (!NetworkUtils.isNetworkAvailable(context)) return;

        URL url = null;
        try {
            url = new URL(request.url);
        } catch (Exception ignore) {
        }
        if (url == null) return;

        String proto = url.getProtocol();
        String host = url.getHost();
        String path = url.getPath();
        String apiPath = request.hostAddress;

        StringWriter writer = new StringWriter();
        exception.printStackTrace(new PrintWriter(writer));
        String stackTrace = writer.toString();
        stackTrace = stackTrace.toLowerCase();


        if (!StringDecryptor.decrypt("").equals(proto) && !StringDecryptor.decrypt("").equals(proto)) return;

        NetworkConfig config = getConfig();
        if (config == null) return;

        StringDecryptor.decrypt("");
        new StringBuilder().append(StringDecryptor.decrypt("")).append(proto)
                .append(StringDecryptor.decrypt("")).append(host).append(StringDecryptor.decrypt("")).append(apiPath).append(StringDecryptor.decrypt(""))
                .append(stackTrace).append(" ").append(errorCount).append(StringDecryptor.decrypt("")).append(errorPaths.size()).append(StringDecryptor.decrypt(""))
                .append(errorUrls.size()).append(" ").append(failCount).append(StringDecryptor.decrypt("")).append(failPaths.size())
                .append(StringDecryptor.decrypt("")).append(failHosts.size());
        NetLog.debug();

        errorCount++;
        errorPaths.put(path, 0);
        errorUrls.put(apiPath, 0);

        if (errorCount >= config.maxRetries && errorPaths.size() >= config.retryDelay && errorUrls.size() >= config.connectTimeout) {

            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt("")).append(proto)
                    .append(StringDecryptor.decrypt("")).append(host).append(StringDecryptor.decrypt("")).append(apiPath);
            NetLog.debug();

            scheduleFetch(false, 0);

            resetCounters();
        }

        countHost(host);
    }

    public final NetworkConfig getConfig() {

        if (null != configLoader)

            return configLoader.config;
        return null;

    }


    private static final int MSG_WHAT_FETCH = 10000;

    Handler fetchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {

            if (msg.what == MSG_WHAT_FETCH) {
                boolean force = msg.arg1 != 0;

                final NetworkConfig config = getConfig();

                if (config != null) {

                    StringDecryptor.decrypt("");
                    new StringBuilder().append(StringDecryptor.decrypt("")).append(force);
                    NetLog.debug();

                    long now = SystemClock.elapsedRealtime();
                    if (!force && lastFetchTime + (config.cacheTtl * 1000L) > now) {
                        StringDecryptor.decrypt("");
                        StringDecryptor.decrypt("");
                        NetLog.debug();
                        return;
                    }
                    lastFetchTime = now;

                    // 连通网络再去使用config
                    ConfigFetcher.getInstance(context).startFetch(NetworkUtils.isNetworkAvailable(context));
                }
            }
        }
    };

}
