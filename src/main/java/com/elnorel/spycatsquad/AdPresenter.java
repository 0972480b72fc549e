package com.elnorel.spycatsquad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.report.ReportManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class AdPresenter implements WeakHandler.MessageListener, EventHost {
    private boolean foreground;
    final AdSlot adSlot;
    private WeakReference<View> bannerView;
    private WeakReference<Context> contextRef;
    private HashSet<Integer> pendingRequestIds;
    private DownloadTaskInfo adInfo;
    private final AdRecord adRequest;
    private String placementId;
    private int adType = -1;
    protected AdManager2 adService;
    final AtomicInteger loadState = new AtomicInteger(1);
    final AtomicBoolean adReady = new AtomicBoolean(false);
    private boolean triedFallback = false;
    private final AtomicLong timestamp = new AtomicLong();
    private final AtomicBoolean loadPending = new AtomicBoolean(false);
    String sessionKey;
    boolean paused = false;

    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    private boolean retryOnFail = true;
    private DeviceInfoProvider showParams;
    private TaskState loadParams;
    CompositeDownloadListener adCache;

    protected final AdManager2 getAdService() {
        if (adService == null) {
            adService = RemoteEventDispatcher.asInterface(BinderPoolConnector.getInstance(Services.getAppContext()).getBinder(3));
        }
        return adService;
    }

    @Override
    public final void registerListener(int requestId, EventHost.Listener listener) {
        if (pendingRequestIds == null) {
            pendingRequestIds = new HashSet<>();
        }
        pendingRequestIds.add(requestId);
        DownloadInitializer.addListener(requestId, listener);
    }

    public final void setTimestamp(long ts) {
        timestamp.set(ts);
    }

    @Override
    public final void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        StringDecryptor.decrypt("");
        Logger6.info(StringDecryptor.decrypt("") + activity.getLocalClassName());
        contextRef = new WeakReference<>(activity);
        requestAd();
    }

    @Override
    public final void onMessage(Message msg) {
        if (msg.what == 9) {
            if (AdConfigManager.getInstance() != null && !AdConfigManager.getInstance().isLoaded()) {
                reportAdOutcome(false);
                if (retryOnFail) {
                    showOrRetry();
                }
                return;
            } else {
                reportAdOutcome(true);
            }
        }
    }

    @Override
    public final void bindView(View view) {
        if (view != null) {
            bannerView = new WeakReference<>(view);
        }
    }

    public AdPresenter(Context context, AdRecord adRequest, String placementId) {
        contextRef = new WeakReference<>(context);
        this.adRequest = adRequest;
        adSlot = adRequest.video;
        this.placementId = placementId;
        adType = AppUtils.getEventType(adRequest.requestId);
        sessionKey = DigestUtils.hashString(adRequest.hashCode() + adRequest.toJson().toString());
        log(StringDecryptor.decrypt("") + placementId);
        if (adSlot == null) {
            StringDecryptor.decrypt("");
            Logger6.info(StringDecryptor.decrypt(""));
            return;
        }
        if (Services.getAppContext() == null) {
            Services.initContext(context);
        }
        adCache = new CompositeDownloadListener();
        AdDownloadModel.AdConfigBuilder builder = AnalyticsEventBuilder.create(this.placementId, adRequest);
        adInfo = builder.build();
        int offsetX = adRequest == null ? 1 : adRequest.getOffsetX();
        int offsetY = adRequest == null ? 0 : adRequest.getOffsetY();
        if (adRequest != null && !TextUtils.isEmpty(adRequest.sessionId)) {
            offsetY = 2;
        }
        int mode;
        switch (offsetX) {
            case 0:
                mode = 0;
                break;
            case 2:
                mode = 2;
                break;
            default:
                mode = 1;
                break;
        }
        int transitionType;
        switch (offsetY) {
            case 1:
                transitionType = 1;
                break;
            case 2:
                transitionType = 2;
                break;
            case 3:
                transitionType = 3;
                break;
            default:
                transitionType = 0;
                break;
        }
        AdDownloadOptions.AdConfigBuilder paramBuilder = new AdDownloadOptions.AdConfigBuilder();
        paramBuilder.displayMode = mode;
        paramBuilder.transitionType = transitionType;
        paramBuilder.autoRefresh = true;
        paramBuilder.preloadEnabled = adRequest != null && ((adRequest.layout != null && adRequest.layout.type == 1));
        paramBuilder.cacheEnabled = false;
        paramBuilder.metadata = adRequest;
        loadParams = paramBuilder.build();
        String md5 = this.placementId;
        DownloadReport.Builder rptBuilder = new DownloadReport.Builder();
        rptBuilder.success = true;
        rptBuilder.visible = true;
        rptBuilder.enabled = true;
        rptBuilder.cancelled = false;
        rptBuilder.etag = md5;
        rptBuilder.errorMessage = StringDecryptor.decrypt("");
        rptBuilder.taskKey = md5;
        rptBuilder.tag = StringDecryptor.decrypt("");
        rptBuilder.md5 = md5;
        rptBuilder.category = StringDecryptor.decrypt("");
        rptBuilder.label = StringDecryptor.decrypt("");
        rptBuilder.redirectUrl = md5;
        rptBuilder.description = StringDecryptor.decrypt("");
        rptBuilder.extra = md5;
        rptBuilder.pkgName = StringDecryptor.decrypt("");
        rptBuilder.host = md5;
        rptBuilder.state = StringDecryptor.decrypt("");
        rptBuilder.contentType = md5;
        rptBuilder.reason = StringDecryptor.decrypt("");
        rptBuilder.savePath = md5;
        rptBuilder.channel = md5;
        rptBuilder.url = md5;
        showParams = rptBuilder.build();
        requestAd();
    }

    static void log(String s) {
        StringDecryptor.decrypt("");
        Logger6.debug(s);
    }

    private boolean tryLaunchPackage(Context context, String packageOrDeepLink) {
        if (context == null || TextUtils.isEmpty(packageOrDeepLink)) {
            return false;
        }
        try {
            if (AppUtils.isPackageInstalled(context, packageOrDeepLink)) {
                try {
                    Intent intent = AppUtils.getLaunchIntent(context, packageOrDeepLink);
                    if (intent == null) {
                        return false;
                    }
                    if (Services.getSessionManager().isEnabled()) {
                        AppUtils.logEvent(adRequest, placementId);
                    }
                    intent.putExtra(StringDecryptor.decrypt(""), true);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    if (adRequest.name != null) {
                        AdLandingRouter.startLanding(getContext(), adRequest.name, adRequest, AppUtils.getEventName(placementId), placementId, true);
                    }
                    return adRequest.name != null;
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

    private static boolean openBrowser(Context context, String url, AdRecord adRequest, String placementId) {
        boolean success = false;
        if (context == null) {
            return false;
        }
        try {
            if (Services.getSessionManager().isEnabled()) {
                AppUtils.logEvent(adRequest, placementId);
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecryptor.decrypt(""), url);
            context.startActivity(intent);
            success = true;
        } catch (Throwable t) {
        }
        return success;
    }

    private static boolean isEventSent(String placementId, String eventName, AdRecord adRequest) {
        return DownloadInitializer.isDuplicate(placementId, eventName, adRequest);
    }

    private void uploadEvent(final AppDownloadListener event) {
        StringDecryptor.decrypt("");
        Logger6.info(hashCode() + StringDecryptor.decrypt("") + sessionKey);
        if (AppStateChecker.isProviderEnabled() && event != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BinderPoolConnector binder = BinderPoolConnector.getInstance(Services.getAppContext());
                    AdEventWrapper eventWrapper = new AdEventWrapper(event);
                    AdManager2 service = RemoteEventDispatcher.asInterface(binder.getBinder(3));
                    if (service != null) {
                        try {
                            service.registerCallback(sessionKey, eventWrapper);
                            synchronized (pendingEvents) {
                                pendingEvents.add(eventWrapper);
                            }
                            StringDecryptor.decrypt("");
                            Logger6.info(StringDecryptor.decrypt("") + pendingEvents.size());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    private void reportAdOutcome(boolean success) {
        if (success) {
            EventReporter.reportBasicEvent(getContext(), adRequest, placementId, StringDecryptor.decrypt(""));
        } else {
            EventReporter.reportBasicEvent(getContext(), adRequest, placementId, StringDecryptor.decrypt(""));
        }
    }

    List<AdEventEntry> pendingEvents = new ArrayList<>();

    private synchronized void flushPendingEvents() {
        log(StringDecryptor.decrypt("") + loadPending.get());
        if (adSlot == null) {
            return;
        }
        if (loadPending.get()) {
            loadPending.set(false);
            DownloadInitializer.getDownloader().unregister(adInfo.getFileName(), hashCode());
        }
        log(StringDecryptor.decrypt(""));
        if (contextRef == null) {
            log(StringDecryptor.decrypt(""));
            return;
        }
        Activity activity = null;
        if (contextRef.get() instanceof Activity) {
            activity = (Activity) contextRef.get();
        }
        if (activity == null) {
            log(StringDecryptor.decrypt(""));
            return;
        }

        AdSessionState state = AdConfigManager.getInstance().sessionState;
        boolean activityRegistered = activity != null && state.activityIds.contains(activity.hashCode());

        if (activityRegistered) {
            log(StringDecryptor.decrypt(""));
            return;
        }
        StringDecryptor.decrypt("");
        Logger6.info(hashCode() + StringDecryptor.decrypt("") + sessionKey);
        if (AppStateChecker.isProviderEnabled()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AdManager2 service = RemoteEventDispatcher.asInterface(BinderPoolConnector.getInstance(Services.getAppContext()).getBinder(3));
                    try {
                        StringDecryptor.decrypt("");
                        Logger6.info(StringDecryptor.decrypt("") + pendingEvents.size());
                        synchronized (pendingEvents) {
                            if (service != null && pendingEvents.size() > 0) {
                                for (AdEventEntry event : pendingEvents) {
                                    service.unregisterCallback(sessionKey, event);
                                }
                                pendingEvents.clear();
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    private synchronized void requestAd() {
        log(StringDecryptor.decrypt("") + loadPending.get());
        if (adSlot == null) {
            return;
        }
        loadPending.set(true);
        DownloadInitializer.getDownloader().register(getContext(), hashCode(), loadCallback, adInfo);
    }

    private final AdEventListener loadCallback = new AdEventListener() {
        @Override
        public final void onAdReady() {
            loadState.set(1);
            log(StringDecryptor.decrypt(""));
            if (AppStateChecker.isProviderEnabled()) {
                TaskExecutor.getInstance().post(new AdEventTask(StringDecryptor.decrypt(""), 0, 0, null, null));
            } else if (adCache != null) {
                adCache.onStart();
            }
        }

        @Override
        public final void onAdClick(TaskInfo report) {
            loadState.set(4);
            adReady.set(false);
            setTimestamp(report.id);
            log(StringDecryptor.decrypt("") + report.totalBytes + StringDecryptor.decrypt("") + report.downloadedBytes);
            if (AppStateChecker.isProviderEnabled()) {
                TaskExecutor.getInstance().post(new AdEventTask(StringDecryptor.decrypt(""), report.totalBytes, report.downloadedBytes, report.fileName, adSlot.label));
            } else if (adCache != null) {
                adCache.reportProgress(report.totalBytes, report.downloadedBytes, report.fileName, adSlot.label);
            }
        }

        @Override
        public final void onDownloadUpdate(DownloadTaskInfo report) {
            loadState.set(2);
            log(StringDecryptor.decrypt("") + report.getTotalBytes());
            setTimestamp(report.getTotalBytes());
            if (AppStateChecker.isProviderEnabled()) {
                TaskExecutor.getInstance().post(new AdEventTask(StringDecryptor.decrypt(""), 0, 0, null, null));
            } else if (adCache != null) {
                adCache.onStart();
            }
        }

        @Override
        public final void onAdClose(TaskInfo report) {
            loadState.set(5);
            setTimestamp(report.id);
            log(StringDecryptor.decrypt("") + report.totalBytes + StringDecryptor.decrypt("") + report.downloadedBytes);
            if (AppStateChecker.isProviderEnabled()) {
                TaskExecutor.getInstance().post(new AdEventTask(StringDecryptor.decrypt(""), report.totalBytes, report.downloadedBytes, report.fileName, adSlot.label));
            } else if (adCache != null) {
                adCache.reportComplete(report.totalBytes, report.downloadedBytes, report.fileName, adSlot.label);
            }
        }

        @Override
        public final void onAdShow(TaskInfo report) {
            loadState.set(3);
            adReady.set(false);
            setTimestamp(report.id);
            log(StringDecryptor.decrypt("") + report.totalBytes + StringDecryptor.decrypt("") + report.downloadedBytes);
            if (AppStateChecker.isProviderEnabled()) {
                TaskExecutor.getInstance().post(new AdEventTask(StringDecryptor.decrypt(""), report.totalBytes, report.downloadedBytes, report.fileName, adSlot.label));
            } else if (adCache != null) {
                adCache.reportStart(report.totalBytes, report.downloadedBytes, report.fileName, adSlot.label);
            }
        }

        @Override
        public final void onRewardVerify(TaskInfo report) {
            loadState.set(7);
            adReady.set(true);
            setTimestamp(report.id);
            log(StringDecryptor.decrypt("") + report.totalBytes + StringDecryptor.decrypt("") + report.downloadedBytes);
            if (AppStateChecker.isProviderEnabled()) {
                TaskExecutor.getInstance().post(new AdEventTask(StringDecryptor.decrypt(""), report.totalBytes, report.downloadedBytes, report.fileName, adSlot.label));
            } else if (adCache != null) {
                adCache.reportInfo(report.fileName, adSlot.label);
            }
        }

        @Override
        public final void onVideoComplete(final TaskInfo report) {
            loadState.set(6);
            setTimestamp(report.id);
            log(StringDecryptor.decrypt("") + report.totalBytes + StringDecryptor.decrypt("") + report.downloadedBytes);
            if (AppStateChecker.isProviderEnabled()) {
                TaskExecutor.getInstance().post(new AdEventTask(StringDecryptor.decrypt(""), report.totalBytes, report.downloadedBytes, report.fileName, adSlot.label));
            } else if (adCache != null) {
                adCache.reportError(report.totalBytes, report.fileName, adSlot.label);
            }

        }
    };

    private boolean tryOpenAd() {
        if (adSlot == null) return false;
        if (isLoaded()) {
            boolean ok = openBrowser(getContext(), adSlot.link, adRequest, placementId);
            if (ok) {
                Message msg = Message.obtain();
                msg.what = 9;
                handler.sendMessageDelayed(msg, 3000);
            } else {
                reportAdOutcome(false);
            }
            return ok;
        }
        return false;
    }

    private Context getContext() {
        if (contextRef == null || contextRef.get() == null) {
            return Services.getAppContext();
        }
        return contextRef.get();
    }

    private boolean tryOpenStoreLink() {
        if (adRequest.endCard != null) {
            String url = adRequest.endCard.url;
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.setData(uri);
                if (AppUtils.canHandle(getContext(), intent)) {
                    if (!(getContext() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        if (Services.getSessionManager().isEnabled()) {
                            AppUtils.logEvent(adRequest, placementId);
                        }
                        getContext().startActivity(intent);
                        if (!isEventSent(placementId, StringDecryptor.decrypt(""), adRequest)) {
                            EventReporter.reportMapEventSilently(getContext(), adRequest, placementId, StringDecryptor.decrypt(""), null);
                        }
                        ReportManager.getInstance().scheduleReport(adRequest, placementId);
                        return true;
                    } catch (Throwable e) {
                        if (adRequest.name != null) {
                            AdLandingRouter.startLanding(getContext(), adRequest.name, adRequest, AppUtils.getEventName(placementId), placementId, true);
                        }
                        return false;
                    }
                }
            }
            if (loadState.get() != 4 && loadState.get() != 3 && (!triedFallback || adReady.get())) {
                triedFallback = true;
                if (!isEventSent(placementId, StringDecryptor.decrypt(""), adRequest)) {
                    EventReporter.reportMapEventSilently(getContext(), adRequest, placementId, StringDecryptor.decrypt(""), null);
                }
            }
        }
        return false;
    }

    private void showOrRetry() {
        if (adSlot != null && adSlot.id != null) {
            isShowing();
        }
    }

    @Override
    public final void setReporter(AppDownloadListener event) {
        setReporter(event, true);
    }

    @Override
    public final void setReporter(AppDownloadListener event, boolean uploadNow) {
        if (event == null) {
            return;
        }
        if (adCache != null) {
            adCache.addListener(event);
        }

        if (uploadNow) {
            uploadEvent(event);
        }
        flushPendingEvents();
        requestAd();
    }

    @Override
    public final boolean handleBackPress(boolean retry) {
        retryOnFail = retry;
        return tryOpenAd();
    }

    @Override
    public final void start2() {
        requestAd();
    }

    @Override
    public final void stop() {
        if (Services.getAppContext() == null) {
            Services.initContext(getContext());
        }
        foreground = true;
        requestAd();
    }

    @Override
    public final void pause() {
        foreground = false;
    }

    @Override
    public final void resume() {
        if (adCache != null && !adCache.listeners.isEmpty()) {
            adCache.listeners.clear();
        }
        flushPendingEvents();
        if (pendingRequestIds != null) {
            Iterator<Integer> iter = pendingRequestIds.iterator();
            while (iter.hasNext()) {
                DownloadInitializer.removeListener(iter.next());
                iter.remove();
            }
        }
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @Override
    public final boolean isReady() {
        return adReady.get();
    }

    @Override
    public final void destroy() {
        if (getContext() != null && adSlot != null) {
            AdConfigManager.getInstance().refresh();
            boolean response = adRequest.getHeight() == 1;
            if (!response) {
                if (DownloadInitializer.isBlocked(getContext(), adSlot.id)) {
                    log(StringDecryptor.decrypt(""));
                    try {
                        Toast.makeText(getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {
                    }
                    return;
                }
            }
            log(StringDecryptor.decrypt("") + loadState);
            DownloadInitializer.getDownloader().store.record(adSlot.id, adInfo.getTotalBytes(), showParams, loadParams);
            log(StringDecryptor.decrypt("") + loadState);
        }
    }

    @Override
    public final void reset() {
        if (adSlot != null) {
            loadPending.set(false);
            DownloadInitializer.getDownloader().cancelTask(adInfo.getFileName());
            requestAd();
        }
    }

    @Override
    public final void clear2() {
        if (getContext() == null || adSlot == null) {
            return;
        }
        if (!tryOpenStoreLink()) {
            if (isClosed()) {
                return;
            } else if (!tryOpenAd()) {
                showOrRetry();
                return;
            }
        }
        adReady.set(true);
    }

    @Override
    public final boolean isLoaded() {
        return adRequest != null && adRequest.layout != null && adSlot != null && adRequest.layout.mode == 3 && adSlot.link != null;
    }


    @Override
    public final boolean isShowing() {
        boolean showing = true;
        if (loadState.get() == 1) {
            int network = NetworkUtils2.getNetworkType3(getContext());
            if (network == 0) {
                Toast.makeText(getContext(), ResourceUtils.getStringId(getContext(), StringDecryptor.decrypt("")), Toast.LENGTH_SHORT).show();
            } else {
                boolean promptUser;
                switch (Services.getSessionManager().showPolicy) {
                    case -1:
                        promptUser = !AdConfigManager.getInstance().isNetworkAllowed(network);
                        break;
                    case 0:
                        promptUser = false;
                        break;
                    case 2:
                        promptUser = network != 4;
                        break;
                    case 3:
                        promptUser = true;
                        break;
                    default:
                        // Prompt only on a disallowed network when the download exceeds the configured size limit
                        promptUser = !AdConfigManager.getInstance().isNetworkAllowed(network)
                                && (adSlot != null && adSlot.sizeLimit > 0 ? adSlot.sizeLimit : 104857600) > Services.getSessionManager().maxSizeMb * 1024 * 1024;
                        break;
                }
                if (promptUser) {
                    String msg = ResourceUtils.getStringId(getContext(), StringDecryptor.decrypt(""));
                    if (adSlot != null && !TextUtils.isEmpty(adSlot.label)) {
                        msg = String.format(ResourceUtils.getStringId(getContext(), StringDecryptor.decrypt("")), adSlot.label);
                    }

                    String confirmTxt = ResourceUtils.getStringId(getContext(), StringDecryptor.decrypt(""));
                    boolean isContextActive = false;
                    if (getContext() != null && getContext() instanceof Activity) {
                        Activity act = (Activity) getContext();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (act.isDestroyed() || act.isFinishing()) {
                                isContextActive = true;
                            }
                        } else {
                            isContextActive = act.isFinishing();
                        }
                    }
                    if (getContext() == null || !(getContext() instanceof Activity) || isContextActive) {
                        if (!TextUtils.isEmpty(confirmTxt) && !TextUtils.isEmpty(msg) && adSlot != null) {
                            DelayedCallbackRegistry.launch(adSlot.id, confirmTxt, msg, new DelayedCallbackRegistry.DelayedCallback() {
                                @Override
                                public void onSuccess() {
                                    dismissAd();
                                }

                                @Override
                                public void onFailure() {
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    } else {
                        AlertDialog.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(getContext(), ResourceUtils.getMenuId(getContext(), StringDecryptor.decrypt("")));
                        } else {
                            builder = new AlertDialog.Builder(getContext(), ResourceUtils.getMenuId(getContext(), StringDecryptor.decrypt("")));
                        }
                        builder.setTitle(confirmTxt).setMessage(msg).setPositiveButton(ResourceUtils.getStringId(getContext(), StringDecryptor.decrypt("")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissAd();
                            }
                        }).setNegativeButton(ResourceUtils.getStringId(getContext(), StringDecryptor.decrypt("")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
                        builder.show();
                    }
                } else {
                    dismissAd();
                }
            }
        } else {
            destroy();
            if (loadState.get() == 3 || loadState.get() == 4) {
                adReady.set(false);
                showing = false;
            } else if (loadState.get() == 6) {
                adReady.set(true);
                showing = false;
            } else {
                showing = false;
            }
        }
        return showing;
    }

    final void dismissAd() {
        destroy();
        adReady.set(true);
        if (Services.getSessionManager().isEnabled()) {
            AppUtils.logEvent(adRequest, placementId);
        }
    }

    @Override
    public final boolean isClosed() {
        if (adSlot == null) {
            return false;
        }
        String app = adSlot.deepLinkUrl;
        if (TextUtils.isEmpty(app)) {
            return false;
        }
        if (tryLaunchPackage(getContext(), app)) {
            adReady.set(true);
            if (!isEventSent(placementId, StringDecryptor.decrypt(""), adRequest)) {
                String eventType = AppUtils.getAdSourceName(adRequest);
                EventReporter.reportLabelledEvent(getContext(), adRequest, placementId, eventType, null);
            }
            return true;
        } else {
            return false;
        }
    }

    final class AdEventTask implements Runnable {
        String eventName;
        long errorCode;
        long errorSubCode;
        String errorMessage;
        String extra;

        public AdEventTask() {
        }

        public AdEventTask(String name, long code, long sub, String msg, String extra) {
            this.eventName = name;
            this.errorCode = code;
            this.errorSubCode = sub;
            this.errorMessage = msg;
            this.extra = extra;
        }

        @Override
        public final void run() {
            try {
                getAdService().dispatch(sessionKey, eventName, errorCode, errorSubCode, errorMessage, extra);
            } catch (Throwable e) {
                StringDecryptor.decrypt("");
                Logger6.error(StringDecryptor.decrypt(""), e);
            }
        }
    }
}
