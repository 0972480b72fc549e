/*
 * Routes requests sent between processes to event channels, a tracking client and a stats
 * reporter, using a content-provider-style contract. notifyResolver builds a URI from the base
 * URI, the encoded method name and a boolean, then calls getType on it through the
 * ContentResolver. On the receiving side, getType splits the URI path and dispatches on its third
 * segment. The nested holder classes lazily create the shared singletons that these dispatches
 * use, and all of them read Services.getAppContext() when first built. The insert, query, update
 * and delete operations do nothing.
 */
package com.elnorel.spycatsquad;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AppContext implements ContentProviderContract {
    /**
     * Set by setContext; no member shown here reads it.
     */
    private Context context;

    /**
     * 向 ContentProvider 发送通知。
     * 通过构造特殊 URI（编码后的名称 + 参数）并查询其类型来触发处理。
     *
     * @param method 目标名称
     * @param remote 附加的布尔参数
     */
    public static void notifyResolver(String method, boolean remote) {
        // A null or empty method sends nothing.
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // Any failure is silently dropped, whether from encoding, URI parsing or the provider
        // call, so the caller never learns whether the notification arrived.
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                String m = ParamCodec.encode(method);
                // The path is the encoded method and the text "true" or "false" of remote, joined
                // by constant separator segments.
                String uriPath = StringDecryptor.decrypt("") + m + StringDecryptor.decrypt("") + String.valueOf(remote);
                Uri subUri = Uri.parse(getBaseUri() + StringDecryptor.decrypt("") + uriPath);
                // The returned type is ignored; the call is made only so that the provider's
                // getType runs and dispatches the request.
                contentResolver.getType(subUri);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * 获取 ContentResolver，用于跨进程调用。
     */
    public static ContentResolver getResolver() {
        try {
            // When Services has no application context, null is returned and notifyResolver
            // quietly sends nothing.
            if (Services.getAppContext() != null) {
                return Services.getAppContext().getContentResolver();
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * 获取基础的 ContentProvider URI 地址。
     */
    public static String getBaseUri() {
        // The ApiConfig base URL followed by three constant segments; notifyResolver appends its
        // own path to this.
        return ApiConfig.baseUrl + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
    }

    /**
     * This and the other three data operations are no-ops returning 0 or null; all requests arrive
     * through getType instead.
     */
    @Override
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    @Override
    public final int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final String getName() {
        return StringDecryptor.decrypt("");
    }

    /**
     * 根据 URI 路径的第三段分发不同的操作：刷新通道、向通道加入事件、
     * 跟踪事件、刷新事件上报器或上报错误信息。
     *
     * @param uri 包含操作类型和参数的 URI
     * @return 始终为 null
     */
    @Override
    public final String getType(Uri uri) {
        // Takes element index 2 of the split path; a path with fewer pieces throws
        // ArrayIndexOutOfBoundsException, which this method does not catch.
        String folder = uri.getPath().split(StringDecryptor.decrypt(""))[2];
        BackgroundWorker channel;
        // Branch order: the first name starts the analytics channel, and the second name (the
        // final else) starts the local or remote channel. Every other name falls into the nested
        // checks below: one records an ad event, one records a pending stats event, and the rest
        // are store, track, start and error requests.
        if (StringDecryptor.decrypt("").equals(folder)) {
            StringDecryptor.decrypt("");
            Logger6.log(StringDecryptor.decrypt(""));
            channel = ChannelHolder.getAnalyticsChannel();
        } else if (!StringDecryptor.decrypt("").equals(folder)) {
            Labeled event;
            BackgroundWorker eventChannel;
            if (StringDecryptor.decrypt("").equals(folder)) {
                StringDecryptor.decrypt("");
                Logger6.log(StringDecryptor.decrypt(""));
                // The query value is decoded and then parsed; if parsing yields null, nothing is
                // recorded.
                event = AdEventRecord.fromString(ParamCodec.decode(uri.getQueryParameter(StringDecryptor.decrypt(""))));
                if (event == null) {
                    return null;
                }
                eventChannel = ChannelHolder.getAnalyticsChannel();
            } else if (!StringDecryptor.decrypt("").equals(folder)) {
                if (StringDecryptor.decrypt("").equals(folder)) {
                    try {
                        String eventName = uri.getQueryParameter(StringDecryptor.decrypt(""));
                        // Boolean.valueOf is true only for the text "true" in any letter case, so
                        // a missing parameter means false.
                        boolean isBindEvent = Boolean.valueOf(uri.getQueryParameter(StringDecryptor.decrypt(""))).booleanValue();
                        // The parameter is decoded, split, and each piece is decoded again. For
                        // example, three pieces where one decodes to empty store a two-item list.
                        // Split returns no pieces only when the string is nothing but separators,
                        // and only then is the store call skipped.
                        String[] importantEvents = ParamCodec.decode(uri.getQueryParameter(StringDecryptor.decrypt(""))).split(StringDecryptor.decrypt(""));
                        if (importantEvents.length > 0) {
                            List<String> arrayList = new ArrayList<>();
                            for (String encodedEvent : importantEvents) {
                                String decodedImportantEvent = ParamCodec.decode(encodedEvent);
                                if (!TextUtils.isEmpty(decodedImportantEvent)) {
                                    arrayList.add(decodedImportantEvent);
                                }
                            }
                            ServiceHolder.getInstance().store(eventName, arrayList, isBindEvent);
                        }
                    } catch (Throwable unused) {
                    }
                    return null;
                } else if (StringDecryptor.decrypt("").equals(folder)) {
                    String eventName = uri.getQueryParameter(StringDecryptor.decrypt(""));
                    // The event name goes to the tracking client as read, even if the parameter is
                    // absent and the value is null.
                    ServiceHolder.getInstance().trackEvent(eventName);
                    StringDecryptor.decrypt("");
                    Logger6.log(StringDecryptor.decrypt("") + eventName);
                    return null;
                } else if (StringDecryptor.decrypt("").equals(folder)) {
                    ActionManagerHolder.getInstance().onStart();
                    return null;
                } else if (StringDecryptor.decrypt("").equals(folder)) {
                    String decoded = ParamCodec.decode(uri.getQueryParameter(StringDecryptor.decrypt("")));
                    // Error reports with an empty decoded payload are skipped.
                    if (!TextUtils.isEmpty(decoded)) {
                        ActionManagerHolder.getInstance().onError(new JsonPayload(decoded));
                    }
                    return null;
                } else {
                    return null;
                }
            } else {
                Boolean valueOf = Boolean.valueOf(uri.getQueryParameter(StringDecryptor.decrypt("")));
                // The flag read above chooses the destination: true uses getRemoteChannel and
                // false uses getLocalChannel.
                event = StatsEventReporter.PendingEvent.fromJson(ParamCodec.decode(uri.getQueryParameter(StringDecryptor.decrypt(""))));
                if (event == null) {
                    return null;
                }
                if (valueOf.booleanValue()) {
                    eventChannel = ChannelHolder.getRemoteChannel();
                } else {
                    eventChannel = ChannelHolder.getLocalChannel();
                }
            }
            // Both record branches arrive here only with a non-null event.
            eventChannel.record(event);
            return null;
        } else {
            StringDecryptor.decrypt("");
            Logger6.log(StringDecryptor.decrypt(""));
            if (Boolean.valueOf(uri.getQueryParameter(StringDecryptor.decrypt(""))).booleanValue()) {
                channel = ChannelHolder.getRemoteChannel();
            } else {
                channel = ChannelHolder.getLocalChannel();
            }
        }
        // Shared exit for the two start branches, which differ only in the channel they choose.
        channel.start();
        return null;
    }

    @Override
    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * JsonProvider 的简单实现，用于包装错误上报数据。
     */
    static final class JsonPayload implements JsonSerializable {
        /**
         * This stays null when the string is not valid JSON, so getJson can return null.
         */
        JSONObject json;

        JsonPayload(String detailString) {
            try {
                this.json = new JSONObject(detailString);
            } catch (Throwable th) {
            }
        }

        @Override
        public final JSONObject getJson() {
            return this.json;
        }
    }

    /**
     * 以双重检查锁模式惰性初始化 {@link StatsEventReporter} 单例。
     */
    static final class ActionManagerHolder {
        private static volatile StatsEventReporter instance;

        public static StatsEventReporter getInstance() {
            if (instance == null) {
                synchronized (StatsEventReporter.class) {
                    if (instance == null) {
                        instance = new StatsEventReporter();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 跟踪服务的持有者单例。
     *
     * <p>惰性创建 {@link TrackingSender} 实例，
     * 以双重检查锁模式保证线程安全。</p>
     */
    static final class ServiceHolder {
        private static volatile TrackingClient instance;

        public static TrackingClient getInstance() {
            if (instance == null) {
                synchronized (TrackingClient.class) {
                    if (instance == null) {
                        // Both the sender and its SQLite store are built from the application
                        // context held by Services at the time of the first call.
                        instance = new TrackingSender(Services.getAppContext(), new SqliteTrackingEventStore(Services.getAppContext()));
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 管理不同用途的 {@link BackgroundWorker} 通道实例：
     * 一个分析事件通道和两个使用不同批量策略的待上报事件通道。
     */
    static final class ChannelHolder {
        private static volatile BackgroundWorker<AdEventRecord> analyticsChannel;
        private static volatile BackgroundWorker<StatsEventReporter.PendingEvent> localChannel;
        private static volatile BackgroundWorker<StatsEventReporter.PendingEvent> remoteChannel;

        /**
         * 创建/获取分析事件通道（使用默认批量策略）。
         */
        static BackgroundWorker<AdEventRecord> getAnalyticsChannel() {
            if (analyticsChannel == null) {
                // All three channel getters lock on Services.class, so creating any one of them
                // blocks creation of the others.
                synchronized (Services.class) {
                    if (analyticsChannel == null) {
                        // The analytics channel pairs an EventStore with Services' local store and
                        // the default batch config; its network check asks NetworkUtils each time.
                        BackgroundWorker<AdEventRecord> workQueue = new BackgroundWorker<>(new EventStore(Services.getAppContext()), Services.getLocalStore(), BatchUploadThread.BatchConfig.createDefault(), new BatchUploadThread.NetworkChecker() {
                            @Override
                            public final boolean isConnected() {
                                return NetworkUtils.isNetworkAvailable(Services.getAppContext());
                            }
                        });
                        analyticsChannel = workQueue;
                        return workQueue;
                    }
                }
            }
            return analyticsChannel;
        }

        /**
         * When b is true, the default batch config and a SettingsStore2 are used; when false, the
         * aggressive config and a SqliteEventStore. The two strings are passed unchanged to
         * BatchReportRequest.
         */
        private static BackgroundWorker<StatsEventReporter.PendingEvent> createChannel(String str, String str2, boolean b) {
            SqliteEventStore store;
            BatchUploadThread.BatchConfig config;
            if (b) {
                config = BatchUploadThread.BatchConfig.createDefault();
                store = new SettingsStore2(Services.getAppContext());
            } else {
                config = BatchUploadThread.BatchConfig.createAggressive();
                store = new SqliteEventStore(Services.getAppContext());
            }
            return new BackgroundWorker<>(new BatchReportRequest(str, str2, store, config, new BatchUploadThread.NetworkChecker() {
                @Override
                public final boolean isConnected() {
                    return NetworkUtils.isNetworkAvailable(Services.getAppContext());
                }
            }));
        }

        /**
         * 创建/获取使用激进批量策略的通道。
         */
        public static BackgroundWorker<StatsEventReporter.PendingEvent> getLocalChannel() {
            // This getter caches its channel (built with b = false) in the field named
            // remoteChannel, so the getter and that field must be changed together.
            if (remoteChannel == null) {
                synchronized (Services.class) {
                    if (remoteChannel == null) {
                        remoteChannel = createChannel(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false);
                    }
                }
            }
            return remoteChannel;
        }

        /**
         * 创建/获取使用默认批量策略的通道。
         */
        public static BackgroundWorker<StatsEventReporter.PendingEvent> getRemoteChannel() {
            // This getter caches its channel (built with b = true) in the field named
            // localChannel; as with getLocalChannel, the getter and the field are paired by code,
            // not by name.
            if (localChannel == null) {
                synchronized (Services.class) {
                    if (localChannel == null) {
                        localChannel = createChannel(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true);
                    }
                }
            }
            return localChannel;
        }
    }
}
