/*
 * Runs a full-screen ad screen that plays either a video or a web page, taking the web-page path
 * when adData.loaded is true and loadState is 1. bindViews, initBridges, loadAdPage and
 * bindClickListeners find the views, connect two WebAdBridge instances to the main and end-card
 * web views, install the web clients and set up click tracking; the abstract hooks at the end are
 * left to subclasses. A main-looper WeakHandler delivers timed steps to onMessage: 700 ticks a
 * one-second countdown, 600 reveals the cover views, 500 completes the end-state transition and
 * 800 reports a loading outcome and cancels any other pending 800. The lifecycle callbacks pause
 * and resume the player, the bridges, the countdown and a volume receiver. finishPlayback and
 * finishWithEnd share the endHandled guard, so the end state is entered only once.
 */
package com.bytedance.sdk.openadsdk.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.component.reward.top.TopLayout1;
import com.bytedance.sdk.openadsdk.component.reward.top.TopLayout1$1;
import com.bytedance.sdk.openadsdk.component.reward.top.TopLayout1$2;
import com.bytedance.sdk.openadsdk.component.reward.top.TopLayoutDislike2;
import com.bytedance.sdk.openadsdk.component.reward.top.TopLayoutDislike2$1;
import com.bytedance.sdk.openadsdk.component.reward.top.TopLayoutDislike2$2;
import com.bytedance.sdk.openadsdk.component.reward.top.TopLayoutDislike2$3;
import com.bytedance.sdk.openadsdk.component.reward.top.TopProxyLayout;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardDislikeDialog;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardDislikeToast;
import com.bytedance.sdk.openadsdk.core.widget.PlayableLoadingView;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar;
import com.bytedance.sdk.openadsdk.core.widget.TTRoundRectImageView;
import com.bytedance.sdk.openadsdk.core.widget.webview.SSWebView;
import com.bytedance.sdk.openadsdk.audio.VolumeMonitor;
import com.bytedance.sdk.openadsdk.utils.HomeWatcherReceiver;
import com.elnorel.spycatsquad.Callbacks;
import com.elnorel.spycatsquad.EventReporter;
import com.elnorel.spycatsquad.DeepLinkHandler;
import com.elnorel.spycatsquad.WebViewCaptureUtils;
import com.elnorel.spycatsquad.JsBridgeWebViewClient;
import com.elnorel.spycatsquad.TrackSelector;
import com.elnorel.spycatsquad.WebViewConfigurator;
import com.elnorel.spycatsquad.AdManager2;
import com.elnorel.spycatsquad.CustomAlertDialog;
import com.elnorel.spycatsquad.WebViewHelper;
import com.elnorel.spycatsquad.Callback;
import com.elnorel.spycatsquad.VolumeListener;
import com.elnorel.spycatsquad.WeakHandler;
import com.elnorel.spycatsquad.AdViewBase;
import com.elnorel.spycatsquad.ShadowGradientDrawable;
import com.elnorel.spycatsquad.Services;
import com.elnorel.spycatsquad.ResourceUtils;
import com.elnorel.spycatsquad.StringDecryptor;
import com.elnorel.spycatsquad.AppUtils;
import com.elnorel.spycatsquad.PageListener;
import com.elnorel.spycatsquad.AdConfigManager;
import com.elnorel.spycatsquad.WebAdBridge;
import com.elnorel.spycatsquad.ClickTracker;
import com.elnorel.spycatsquad.BaseBroadcaster;
import com.elnorel.spycatsquad.PlaybackProgress;
import com.elnorel.spycatsquad.Logger6;
import com.elnorel.spycatsquad.Action;
import com.elnorel.spycatsquad.BinderPoolConnector;
import com.elnorel.spycatsquad.AdControllerFactory;
import com.elnorel.spycatsquad.WebViewStats;
import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.SettingsConfig;
import com.elnorel.spycatsquad.BridgeChromeClient;
import com.elnorel.spycatsquad.AdEventEntry;
import com.elnorel.spycatsquad.AdWhitelist;
import com.elnorel.spycatsquad.EventHost;
import com.elnorel.spycatsquad.ImageManager;
import com.elnorel.spycatsquad.AppStateChecker;
import com.elnorel.spycatsquad.TaskExecutor;
import com.elnorel.spycatsquad.ReportPayload;
import com.elnorel.spycatsquad.PlayerCallbacks;
import com.elnorel.spycatsquad.Reporter;
import com.elnorel.spycatsquad.TopLayoutCallback;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

// 广告全屏视频播放页（激励/全屏通用底座）
public abstract class TTBaseVideoActivity extends Activity implements
        HomeWatcherReceiver.Listener, VolumeListener, WeakHandler.MessageListener, PageListener {
    /**
     * Static, so every instance of every subclass shares this one list.
     */
    protected static RemoteCallbackList<AdEventEntry> callbackList;
    Context context;
    String eventKey;
    /**
     * Set to true by onPageTouched and onPageClicked. While it is false, reportPlayDuration sends
     * nothing and checkRewardThreshold holds back the reward in strict mode. reportPlayDuration
     * sets it back to false after one particular event.
     */
    boolean reportEnabled;
    /**
     * When false, bindViews makes adContainer INVISIBLE (4) instead of leaving it as inflated.
     */
    boolean showFrame;
    /**
     * Starts false; reportMapEvent passes it to AppUtils.buildPlayerState together with the
     * player.
     */
    boolean paused;
    /**
     * Bound to the main looper with this activity as listener, so every countdown, reveal and
     * report message runs in onMessage on the UI thread; onDestroy clears all of its pending
     * messages.
     */
    final WeakHandler uiHandler;
    FrameLayout playerFrame;
    FrameLayout bottomFrame;
    FrameLayout rightFrame;
    protected SSWebView webView;
    SSWebView endCardWebView;
    RelativeLayout coverLayout;
    ImageView coverImage;
    TopProxyLayout topLayout;
    PlayableLoadingView loadingView;
    TextView skipView;
    ProgressBar loadingBar;
    RelativeLayout adContainer;
    TTRoundRectImageView appIcon;
    TextView titleView;
    TextView descView;
    TextView actionView;
    TTRatingBar ratingBar;
    LinearLayout bottomLayout;
    TTRoundRectImageView bottomIcon;
    TextView bottomTitle;
    TTRatingBar bottomRating;
    TextView bottomCount;
    TextView bottomDesc;
    RewardDislikeDialog dislikeDialog;
    RewardDislikeToast dislikeToast;
    PlayerCallbacks player;
    private VolumeMonitor volumeMonitor;
    /**
     * Last known player position. onCreate restores it only when the saved value is positive,
     * onPause refreshes it, onSaveInstanceState writes it when there is no player, and it is
     * passed to checkRewardThresholdFlag on resume and on completion.
     */
    long playPosition;
    /**
     * Keyed by download URL, so a repeat download of the same URL reuses the first EventHost
     * instead of creating a second; the constructor wraps it with Collections.synchronizedMap.
     */
    final Map<String, EventHost> downloadTasks;
    HomeWatcherReceiver homeWatcher;
    String webUrl;
    String adUnitId;
    int adType;
    int uaMode;
    protected String targetUrl;
    boolean webDebug;
    int retryCount;
    protected String extraTag;
    AdRecord adData;
    boolean skipEnabled;
    int sceneId;
    /**
     * Seconds left until the cover reveal: set in onPageStarted, lowered by one on each 700 tick,
     * and used by onResume to reschedule message 600.
     */
    long remainingSeconds;
    /**
     * Set together with remainingSeconds in onPageStarted to the full duration of the web ad.
     */
    long totalSeconds;
    protected CustomAlertDialog confirmDialog;
    private ClickTracker clickHandler;
    private View.OnClickListener defaultClickListener;
    protected AdManager2 adManager;
    EventHost eventHost;
    WebAdBridge webAdBridge;
    WebAdBridge secondBridge;
    String rawData;
    String pageKey;
    int progressValue;
    /**
     * Restored in onCreate and saved in onSaveInstanceState; the click tracker sets it to true
     * only for clicks on one particular view id.
     */
    private boolean clickedPrimary;
    /**
     * 15 selects portrait in onResume and the portrait variants of layout, title and URL handling;
     * any other value, including the default 5, selects landscape.
     */
    int orientation;
    int retryLimit;
    /**
     * One-shot guard. finishPlayback and finishWithEnd both call getAndSet on it, so only the
     * first of them runs the end-state transition; once it is true, onResume no longer restarts
     * the player.
     */
    final AtomicBoolean endHandled;
    /**
     * Set by onVideoComplete; the next onResume on the API 26+ path consumes it with
     * getAndSet(false) and skips its player-restart branch that one time.
     */
    final AtomicBoolean resumeSkip;
    final AtomicBoolean pendingRender;
    /**
     * Set only in finishWithEnd. Message 500 and the failure branch of finishWithEnd check it
     * before preparing and resetting a still-playing player in the full-screen subclass.
     */
    final AtomicBoolean completed;
    /**
     * While true, the pre-API-26 pause and resume path leaves the player alone.
     */
    final AtomicBoolean backgrounded;
    /**
     * When true, showDislikeDialog shows only the toast and skips the dialog.
     */
    final AtomicBoolean toastOnly;
    /**
     * Starts true and is cleared by the web client's error callbacks. When it is false for a
     * non-web ad, the end state shows the bottom card and reports a failure instead of revealing
     * the web view.
     */
    AtomicBoolean loadSuccess;
    /**
     * Filled together with errorDesc by the error callbacks and sent by reportLoadFailure.
     */
    int errorCode;
    String errorDesc;
    int sourceType;
    /**
     * Reset in onPageStarted; reportPlayDuration measures elapsed time from this value.
     */
    long loadStartTime;
    /**
     * The value the next 700 tick will display. onResume restarts the countdown from it, and
     * checkRewardThreshold turns it into an elapsed percentage.
     */
    int countdownSeconds;
    protected final String deviceModel;
    protected boolean fullScreenLayout;
    protected boolean useNewText;
    /**
     * bindViews sets it to half the height left beside the 16:9 player; bindClickListeners uses it
     * as the height of the bottom and right frames, so bindViews must run first.
     */
    protected int frameOffset;
    protected final AtomicBoolean locked = new AtomicBoolean(false);
    boolean firstLoad;
    /**
     * loadInitialUrl loads targetUrl only while this is true.
     */
    protected boolean loadOnCreate;
    /**
     * One-shot guard for showWebHideEnd, so the web views are swapped only once.
     */
    private AtomicBoolean contentHidden;
    /**
     * Created fresh by each loadAdPage call, marked in onResume and onStop, and released in
     * onDestroy.
     */
    WebViewStats stats;
    /**
     * Stored by the click tracker and replayed through onViewClicked by the event host listener,
     * which then clears it.
     */
    View lastClickedView;
    /**
     * Set when onPause releases the player on the API 26+ path; onResume reads and clears it when
     * the player has no track selector.
     */
    private boolean wasPaused;
    /**
     * Set in onPageStarted. onResume restarts the countdown only after it is true, so the first
     * resume, which comes before the page has started, does not start a second countdown.
     */
    AtomicBoolean pageReady;
    protected PlaybackProgress playbackProgress;
    protected Action videoEndListener;
    protected Callback closeCallback;
    /**
     * Stays at -1 until onCreate reads the monitor; onVolumeChanged compares each new level with
     * it to detect crossings of zero.
     */
    private int volumeLevel;

    /**
     * Sets defaults only; views, ad data and bridges are filled later by onCreate and the bind and
     * init methods. The listener objects created here capture the activity and read its fields
     * when they are called, not when they are built.
     */
    protected TTBaseVideoActivity() {
        showFrame = true;
        paused = false;
        uiHandler = new WeakHandler(Looper.getMainLooper(), this);
        downloadTasks = Collections.synchronizedMap(new HashMap<String, EventHost>());
        skipEnabled = false;
        orientation = 5;
        retryLimit = 3;
        endHandled = new AtomicBoolean(false);
        resumeSkip = new AtomicBoolean(false);
        pendingRender = new AtomicBoolean(false);
        completed = new AtomicBoolean(false);
        backgrounded = new AtomicBoolean(false);
        toastOnly = new AtomicBoolean(false);
        deviceModel = Build.MODEL;
        fullScreenLayout = false;
        useNewText = false;
        frameOffset = 0;
        loadSuccess = new AtomicBoolean(true);
        errorCode = 0;
        errorDesc = "";
        sourceType = 7;
        loadStartTime = 0L;
        countdownSeconds = 0;
        remainingSeconds = 0L;
        totalSeconds = 0L;
        pageReady = new AtomicBoolean(false);
        // The reporting key is chosen once, at construction, by whether this instance is the
        // reward subclass.
        eventKey = StringDecryptor.decrypt(this instanceof TTRewardVideoActivity ?
                "" : "");
        reportEnabled = false;
        loadOnCreate = true;
        firstLoad = true;
        contentHidden = new AtomicBoolean(false);
        lastClickedView = null;
        // Used for views that metrics mark as not tracked: it only sends the view through
        // onViewClicked for its per-view report.
        defaultClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onViewClicked(view);
            }
        };
        wasPaused = false;
        // Handed to the main bridge in initBridges. getDuration returns the main web view's
        // measured height and getPosition its measured width.
        playbackProgress = new PlaybackProgress() {
            @Override
            public final int getDuration() {
                int height = webView != null ? webView.getMeasuredHeight() : -1;
                StringDecryptor.decrypt("");
                Logger6.debug(StringDecryptor.decrypt("") + height);
                // A missing or unmeasured view (height 0 or less, or -1 when webView is null)
                // falls back to the screen height; for example, before the first layout on a 1080
                // × 1920 screen it returns 1920.
                return height <= 0 ? WebViewCaptureUtils.getScreenHeight(context) : height;
            }

            @Override
            public final int getPosition() {
                int width = webView != null ? webView.getMeasuredWidth() : -1;
                StringDecryptor.decrypt("");
                Logger6.debug(StringDecryptor.decrypt("") + width);
                // The same fallback applies to width: 0 or -1 becomes the screen width.
                return width <= 0 ? WebViewCaptureUtils.getScreenWidth(context) : width;
            }
        };
        // Called by the main bridge; it only runs the reward threshold check.
        videoEndListener = new Action() {
            @Override
            public final void perform() {
                checkRewardThreshold();
            }
        };
        closeCallback = new Callback() {
            @Override
            public final void onClose() {
                // Ignored once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // Only when adData exists, allows showing and is still loading does this cancel
                // pending 800 messages and post a type-1 800 at once, so the close outcome
                // replaces any scheduled timeout report; a null adData fails the loading check and
                // nothing is sent.
                if ((adData == null || adData.allowsShow())) {
                    if (adData != null && adData.isLoading()) {
                        uiHandler.removeMessages(800);
                        uiHandler.sendMessage(createMessage(1));
                    }
                }
            }
        };
        volumeLevel = -1;
    }

    /**
     * Builds the 800 message shared by three senders, with arg1 naming the sender: 0 after a
     * finished page load, 1 from closeCallback, 2 from the loading timeout. onMessage reports arg1
     * and then removes all other pending 800 messages.
     */
    private static Message createMessage(int messageType) {
        Message message = Message.obtain();
        message.what = 800;
        message.arg1 = messageType;
        return message;
    }

    /**
     * Maps a clicked view's id to one report through reportAdEvent. Ids are looked up by resource
     * name on every click. The first four ids report without extras and the rest attach
     * buildPlayerInfo; a view matching none of them reports nothing, and null is ignored.
     */
    private void onViewClicked(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == ResourceUtils.getLayoutId(this, StringDecryptor.decrypt(""))) {
            reportAdEvent(StringDecryptor.decrypt(""), null);
            return;
        }
        if (view.getId() == ResourceUtils.getLayoutId(this, StringDecryptor.decrypt(""))) {
            reportAdEvent(StringDecryptor.decrypt(""), null);
            return;
        }
        if (view.getId() == ResourceUtils.getLayoutId(this, StringDecryptor.decrypt(""))) {
            reportAdEvent(StringDecryptor.decrypt(""), null);
        } else if (view.getId() == ResourceUtils.getLayoutId(this, StringDecryptor.decrypt(""))) {
            reportAdEvent(StringDecryptor.decrypt(""), null);
        } else if (view.getId() == ResourceUtils.getLayoutId(this, StringDecryptor.decrypt(""))
                || view.getId() == ResourceUtils.getLayoutId(this, StringDecryptor.decrypt(""))
                || view.getId() == ResourceUtils.getLayoutId(this, StringDecryptor.decrypt(""))) {
            reportAdEvent(StringDecryptor.decrypt(""), buildPlayerInfo());
        } else if (view.getId() == ResourceUtils.getLayoutId(this, StringDecryptor.decrypt(""))) {
            reportAdEvent(StringDecryptor.decrypt(""), buildPlayerInfo());
        } else if (view.getId() == ResourceUtils.getLayoutId(this, StringDecryptor.decrypt(""))) {
            reportAdEvent(StringDecryptor.decrypt(""), buildPlayerInfo());
        } else if (view.getId() == ResourceUtils.getLayoutId(this, StringDecryptor.decrypt(""))) {
            reportAdEvent(StringDecryptor.decrypt(""), buildPlayerInfo());
        }
    }

    /**
     * Applies the settings shared by both web views: a configurator with hardware acceleration and
     * zoom turned off, and a user agent built from uaMode.
     */
    private void setupWebView(SSWebView webView) {
        if (webView == null) {
            return;
        }
        WebViewConfigurator configurator = WebViewConfigurator.create(this.context);
        configurator.hardwareAccelerated = false;
        configurator.supportZoom = false;
        configurator.apply(webView);
        webView.getSettings().setUserAgentString(DeepLinkHandler.buildUserAgent(webView, this.uaMode));
        // On API 21+, mixed content is never allowed, so a secure page cannot load plain-HTTP
        // subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Only the two known subclasses report. The full-screen one drops the extras, the reward one
     * forwards them, and any other subclass sends nothing. Each uses its own fixed key.
     */
    private void reportAdEvent(String event, JSONObject extras) {
        if (this instanceof TTFullScreenVideoActivity) {
            EventReporter.reportEventJson(this.context, this.adData,
                    StringDecryptor.decrypt(""), event, null);
        }
        if (this instanceof TTRewardVideoActivity) {
            EventReporter.reportEventJson(this.context, this.adData,
                    StringDecryptor.decrypt(""), event, extras);
        }
    }

    /**
     * Sends both flags to the main bridge as one event. A null webAdBridge or a JSON failure is
     * caught and only printed, so callers need not check the bridge first.
     */
    private void sendVisibilityState(boolean visible, boolean focused) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(""), visible);
            object.put(StringDecryptor.decrypt(""), focused);
            this.webAdBridge.dispatchEvent(StringDecryptor.decrypt(""), object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the real display height in pixels to dp through WebViewCaptureUtils; realWidthDp
     * below does the same for the width.
     */
    protected static float realHeightDp(Activity activity) {
        return WebViewCaptureUtils.pxToDp(activity,
                WebViewCaptureUtils.getRealScreenHeight(activity));
    }

    protected static float realWidthDp(Activity activity) {
        return WebViewCaptureUtils.pxToDp(activity,
                WebViewCaptureUtils.getRealScreenWidth(activity));
    }

    /**
     * Fetches binder 3 from the shared pool on every call and caches nothing, unlike
     * obtainAdManager.
     */
    protected static AdManager2 getDefaultAdManager() {
        return BaseBroadcaster.asInterface(BinderPoolConnector.getInstance(
                Services.getAppContext()).getBinder(3));
    }

    // 可玩广告页加载完成后显示主 WebView，隐藏结束卡 WebView（只执行一次）
    private void showWebHideEnd() {
        // getAndSet makes the swap happen at most once, even if onPageFinished fires again. The
        // flag is set even when one of the views is null, so a later call will not retry.
        if (!this.contentHidden.getAndSet(true)) {
            SSWebView view = this.webView;
            if (view != null && this.endCardWebView != null) {
                // 0 is View.VISIBLE and 8 is View.GONE, so the main page appears and the end-card
                // view leaves the layout.
                WebViewCaptureUtils.setViewVisibility(view, 0);
                WebViewCaptureUtils.setViewVisibility(this.endCardWebView, 8);
            }
        }
    }

    /**
     * Reports the milliseconds since loadStartTime; for example, a start at 10,000 and a current
     * time of 25,500 gives 15,500. onResume and onStop both call it for web ads, so each report
     * measures from the page start, not from the last resume.
     */
    private void reportPlayDuration(String event) {
        if (!this.reportEnabled) {
            return;
        }
        String key = StringDecryptor.decrypt(this instanceof TTRewardVideoActivity ? "" : "");
        Map<String, Object> extras = new HashMap<>();
        long duration = System.currentTimeMillis() - this.loadStartTime;
        extras.put(StringDecryptor.decrypt(""), duration);
        EventReporter.reportMapEvent(this, this.adData, key, event, extras);
        // One event value turns reporting off until the user touches or clicks the page again.
        if (StringDecryptor.decrypt("").equals(event)) {
            this.reportEnabled = false;
        }
    }

    /**
     * dislikeToast must already exist here; showDislikeDialog is where it gets created.
     */
    void showDislikeToast() {
        this.dislikeToast.show(StringDecryptor.decrypt(""));
    }

    /**
     * Fallback text for resolveDescription when the ad's own text is too long. The flag picks one
     * of two text pairs and adType 4 picks within each pair; returns null when there is no ad.
     */
    private String resolveTextByType(boolean iconType) {
        if (this.adData == null) {
            return null;
        }
        if (iconType) {
            return StringDecryptor.decrypt(this.adData.adType != 4
                    ? "" : "");
        } else {
            return StringDecryptor.decrypt(this.adData.adType != 4
                    ? "" : "");
        }
    }

    private void hideSkipView() {
        if (this.skipView != null) {
            WebViewCaptureUtils.setViewVisibility(this.skipView, 8);
        }
    }

    // 上报落地页加载失败
    private void reportLoadFailure() {
        // Sends one failure report built from the load source, the slot type, slot id and event
        // message derived from requestId, the last web error code and description, and the ad's
        // uniqueId. The timestamp is in seconds (milliseconds / 1000).
        if (this.adData == null) {
            return;
        }
        int slotType = AppUtils.getSlotType(this.adData.requestId);
        String slotId = AppUtils.getSlotId(this.adData.requestId);
        ReportPayload payload = new ReportPayload<>();
        payload.networkType = String.valueOf(this.sourceType);
        payload.sequence = slotType;
        payload.category = slotId;
        payload.sendCount = this.errorCode;
        payload.userToken = this.errorDesc;
        payload.sessionId = AppUtils.getEventMessage(this.adData.requestId);
        payload.description = this.adData.uniqueId;
        Reporter.getInstance();
        payload.eventId = StringDecryptor.decrypt("");
        payload.timestamp = System.currentTimeMillis() / 1000L;
        Reporter.report(payload);
    }

    /**
     * Two player values as JSON, or zeros when there is no player. On any exception it returns
     * what was built so far: null if the object was never created, otherwise the object as filled
     * up to that point.
     */
    private JSONObject buildPlayerInfo() {
        JSONObject object = null;
        try {
            long elapsed;
            int code;
            if (this.player != null) {
                elapsed = this.player.getBitrate();
                code = this.player.getErrorCode();
            } else {
                elapsed = 0L;
                code = 0;
            }
            object = new JSONObject();
            object.put(StringDecryptor.decrypt(""), elapsed);
            object.put(StringDecryptor.decrypt(""), code);
            return object;
        } catch (Throwable e) {
            return object;
        }
    }

    /**
     * Picks the action text. A non-empty buttonText wins; otherwise adType 4 keeps the first
     * default and every other type takes a second default.
     */
    private String resolveTitleText() {
        String text = StringDecryptor.decrypt("");
        if (this.adData == null) {
            return text;
        }
        if (TextUtils.isEmpty(this.adData.buttonText)) {
            if (this.adData.adType != 4) {
                text = StringDecryptor.decrypt("");
            }
        } else {
            text = this.adData.buttonText;
        }
        return text;
    }

    /**
     * Language-aware variant of resolveTitleText, used when useNewText is set. A null locale
     * language is treated as an empty string, which matches neither Chinese nor English.
     */
    private String resolveDescription() {
        String text = StringDecryptor.decrypt("");
        String language = AppUtils.getLanguage(this);
        if (language == null) {
            language = "";
        }
        // isChinese starts true, so if a comparison below throws, the Chinese defaults are used
        // and isEnglish becomes false.
        boolean isChinese = true;
        boolean isEnglish;
        try {
            isChinese = language.equals(Locale.CHINESE.getLanguage())
                    || language.equals(Locale.CHINA.getLanguage())
                    || language.equals(Locale.TRADITIONAL_CHINESE.getLanguage());
            isEnglish = language.equals(Locale.ENGLISH.getLanguage());
        } catch (Throwable e) {
            isEnglish = false;
        }
        // Chinese and English get their own default texts; any other language keeps the first
        // default.
        if (isChinese) {
            text = StringDecryptor.decrypt("");
        } else if (isEnglish) {
            text = StringDecryptor.decrypt("");
        }
        if (this.adData == null) {
            return text;
        }
        // Without buttonText, types other than 4 switch to a second language-specific default;
        // adType 4 keeps the text chosen above.
        if (TextUtils.isEmpty(this.adData.buttonText)) {
            if (this.adData.adType != 4) {
                if (isChinese) {
                    text = StringDecryptor.decrypt("");
                } else if (isEnglish) {
                    text = StringDecryptor.decrypt("");
                }
            }
        } else {
            // buttonText is kept unless it is too long: more than 2 characters when it contains
            // Chinese, more than 7 otherwise. For example, with an English locale "Download" (8
            // characters, no Chinese) is replaced by resolveTextByType(false), while "Get it" (6)
            // is kept; for other languages long text is kept as is.
            text = this.adData.buttonText;
            // 文案过长时换成默认文案
            if (text != null && AppUtils.containsChinese(text) && text.length() > 2) {
                if (isChinese) {
                    text = resolveTextByType(true);
                } else if (isEnglish) {
                    text = resolveTextByType(false);
                }
            } else if (text != null && !AppUtils.containsChinese(text) && text.length() > 7) {
                if (isChinese) {
                    text = resolveTextByType(true);
                } else if (isEnglish) {
                    text = resolveTextByType(false);
                }
            }
        }
        // With an English locale and text that has no Chinese, the action view gets a 4 dp bottom
        // margin, which requires actionView to be non-null. This is skipped when adData is null,
        // because the method has already returned.
        if (isEnglish && !AppUtils.containsChinese(text)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.actionView.getLayoutParams();
            layoutParams.bottomMargin = WebViewCaptureUtils.dpToPxInt(this, 4.0f);
            this.actionView.setLayoutParams(layoutParams);
        }
        return text;
    }

    private void hideSound() {
        if (this.topLayout != null) {
            this.topLayout.setShowSound(false);
        }
    }

    // 激励进度达到配置比例时触发奖励
    private void checkRewardThreshold() {
        Services.getSessionManager();
        // In strict mode nothing fires until a page touch or click has set reportEnabled.
        if (AdWhitelist.isStrictMode(String.valueOf(this.sceneId)) && !this.reportEnabled) {
            return;
        }
        int percent = AdWhitelist.getSkipPercent(String.valueOf(this.sceneId));
        Services.getSessionManager();
        int total = AdWhitelist.getConcurrency(String.valueOf(this.sceneId));
        // Fires when the elapsed share of the countdown reaches the per-scene percentage: (1 −
        // countdownSeconds / total) × 100. For example, total 30 and percent 60 fire at
        // countdownSeconds 12 (60.0) but not at 13 (56.7). The 700 handler calls this on every
        // tick, so once past the threshold it fires again on later ticks unless
        // sendMessageDelayedLocal filters it.
        if ((1.0f - (float) this.countdownSeconds / total) * 100.0f >= percent) {
            sendMessageDelayedLocal(10000);
        }
    }

    /**
     * Empty and without a call to super, so the back key never finishes this activity.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Restores clickedPrimary before super.onCreate and the play position only when the saved
     * value is positive, then sets up the window and the volume monitor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.clickedPrimary = savedInstanceState.getBoolean(StringDecryptor.decrypt(""));
        }
        super.onCreate(savedInstanceState);
        // When AdConfigManager enables it, the window may show over the lock screen and turn the
        // screen on.
        if (AdConfigManager.getInstance().isFullscreenEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // Android requires requestWindowFeature to run before any content is added, so this must
        // stay ahead of setContentView; every failure in this block is swallowed.
        try {
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Throwable th) {
        }
        try {
            Services.initContext(this);
        } catch (Throwable th3) {
        }
        if (savedInstanceState != null && savedInstanceState.getLong(StringDecryptor.decrypt("")) > 0L) {
            this.playPosition = savedInstanceState.getLong(
                    StringDecryptor.decrypt(""), 0L);
        }
        this.context = this;
        // The monitor only gets its receiver registered in onResume and unregistered in onDestroy.
        // Its current level seeds volumeLevel, so onVolumeChanged can spot the first crossing of
        // zero.
        this.volumeMonitor = new VolumeMonitor(getApplicationContext());
        VolumeMonitor monitor = this.volumeMonitor;
        monitor.listener = this;
        this.volumeLevel = monitor.getVolume();
        StringDecryptor.decrypt("");
        Logger6.info(StringDecryptor.decrypt("") + this.volumeLevel);
    }

    /**
     * Both UI handlers are cleared first, so no delayed 500, 600, 700 or 800 message reaches
     * onMessage after destruction. Then the web view is captured and released, the player is
     * released, and the bridge, event host and stats are shut down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.dislikeToast != null) {
            this.dislikeToast.setVisibility(View.GONE);
            this.dislikeToast.handler.removeCallbacksAndMessages(null);
        }
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        // captureOnFinish runs before release, while the web view can still be used.
        WebViewHelper.captureOnFinish(this.context, this.webView);
        WebViewHelper.release(this.webView);
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        // After this, playbackProgress falls back to the screen size because webView is null.
        this.webView = null;
        if (this.webAdBridge != null) {
            this.webAdBridge.onDestroy();
        }
        if (this.eventHost != null) {
            this.eventHost.resume();
        }
        if (this.stats != null) {
            this.stats.release();
        }
        if (this.volumeMonitor != null) {
            VolumeMonitor monitor = this.volumeMonitor;
            // Unregisters only if onResume managed to register; a failure is logged and the
            // listener is cleared again below in any case.
            if (monitor.registered) {
                try {
                    monitor.context.unregisterReceiver(monitor.receiver);
                    monitor.listener = null;
                    monitor.registered = false;
                } catch (Throwable th) {
                    StringDecryptor.decrypt("");
                    StringDecryptor.decrypt("");
                    Logger6.error();
                }
            }
            this.volumeMonitor.listener = null;
        }
        Context applicationContext = getApplicationContext();
        try {
            // If registerHomeWatcher never ran, homeWatcher is null and the resulting exception is
            // swallowed along with any unregister failure.
            this.homeWatcher.listener = null;
            applicationContext.unregisterReceiver(this.homeWatcher);
        } catch (Throwable th2) {
        }
        // The closing report task runs on TaskExecutor only while the app is in the foreground.
        if (AppStateChecker.isForeground()) {
            try {
                String payload = StringDecryptor.decrypt("");
                TaskExecutor.get().execute(new TTBaseVideoActivityReportTask(this, payload, "", ""));
            } catch (Throwable th3) {
                StringDecryptor.decrypt("");
                Logger6.log(StringDecryptor.decrypt(""), th3);
            }
        }
    }

    /**
     * Two strategies. Below API 26, except on three device models matched against Build.MODEL, a
     * playing player is only paused, unless the activity is backgrounded. Otherwise the position
     * is saved, and if the track selector is active or not prepared, the player is paused and
     * released and wasPaused tells onResume to handle the stop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < 26
                && !StringDecryptor.decrypt("").equals(this.deviceModel)
                && !StringDecryptor.decrypt("").equals(this.deviceModel)
                && !StringDecryptor.decrypt("").equals(this.deviceModel)) {
            try {
                if (isPlayerPlaying() && !this.backgrounded.get()) {
                    this.player.pause();
                }
            } catch (Throwable th) {
                StringDecryptor.decrypt("");
                Logger6.error(StringDecryptor.decrypt("") + th.getMessage());
            }
        } else if (this.player != null && this.player.getTrackSelector() != null) {
            this.playPosition = this.player.getCurrentPosition();
            if (this.player.getTrackSelector().isActive()
                    || !this.player.getTrackSelector().isPrepared()) {
                this.player.pause();
                this.player.release();
                this.wasPaused = true;
            }
        }
        // The main bridge is paused and told the page is hidden with sound off: muted false, sound
        // state 0, visibility (true, false).
        if (this.webAdBridge != null) {
            this.webAdBridge.onPause();
            this.webAdBridge.muted = false;
            sendSoundState(false);
            sendVisibilityState(true, false);
        }
        if (this.eventHost != null) {
            this.eventHost.pause();
        }
        // For web ads the countdown (700) and cover reveal (600) are cancelled here; onResume
        // reschedules them from remainingSeconds and countdownSeconds once pageReady is set.
        if (this.adData != null && this.adData.loadState == 1 && this.adData.loaded) {
            this.uiHandler.removeMessages(700);
            this.uiHandler.removeMessages(600);
        }
    }

    /**
     * The orientation is requested before super.onResume: portrait for 15, landscape for anything
     * else.
     */
    @Override
    protected void onResume() {
        if (this.orientation == 15) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        // Registers a fresh volume receiver each time the activity resumes; a failure is logged
        // and leaves registered false.
        if (this.volumeMonitor != null) {
            VolumeMonitor monitor = this.volumeMonitor;
            monitor.listener = this;
            try {
                monitor.receiver = new VolumeMonitor.VolumeReceiver(monitor);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecryptor.decrypt(""));
                monitor.context.registerReceiver(monitor.receiver, intentFilter);
                monitor.registered = true;
            } catch (Throwable th) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                Logger6.error();
            }
        }
        // Nothing is restarted once the end state has been entered.
        if (!this.endHandled.get()) {
            if (Build.VERSION.SDK_INT < 26
                    && !StringDecryptor.decrypt("").equals(this.deviceModel)
                    && !StringDecryptor.decrypt("").equals(this.deviceModel)
                    && !StringDecryptor.decrypt("").equals(this.deviceModel)) {
                // Pre-API-26 path: a paused player that is not backgrounded is toggled back to
                // playing.
                if (isPlayerPaused() && !this.backgrounded.get()) {
                    this.player.togglePlayPause();
                }
            } else if (!this.resumeSkip.getAndSet(false)) {
                if (this.player != null) {
                    if (this.player.getTrackSelector() != null) {
                        TrackSelector selector = this.player.getTrackSelector();
                        // A paused or idle track selector means playback stopped while the
                        // activity was away. The view is told, and the subclass rechecks the
                        // reward from the saved position with resume=true. The cast requires
                        // player to be an AdViewBase.
                        if (selector.isPaused() || selector.isIdle()) {
                            ((AdViewBase) this.player).onPlayerStopped();
                            checkRewardThresholdFlag(this.playPosition, true);
                        }
                    } else if (this.wasPaused) {
                        ((AdViewBase) this.player).onPlayerStopped();
                        // Without a track selector, only a release recorded by onPause (wasPaused)
                        // triggers the same handling, and the flag is then cleared.
                        checkRewardThresholdFlag(this.playPosition, true);
                        this.wasPaused = false;
                    }
                }
            }
        }
        if (this.webAdBridge != null) {
            this.webAdBridge.onResume();
            // The bridge follows the web view's visibility. When visible it gets muted true, sound
            // state 1 and visibility (false, true); otherwise it gets the same state as in
            // onPause.
            if (this.webView != null) {
                if (this.webView.getVisibility() == View.VISIBLE) {
                    this.webAdBridge.muted = true;
                    sendSoundState(true);
                    sendVisibilityState(false, true);
                } else {
                    this.webAdBridge.muted = false;
                    sendSoundState(false);
                    sendVisibilityState(true, false);
                }
            }
        }
        if (this.eventHost != null) {
            // The event host is attached to this activity again and then stopped.
            this.eventHost.attach(this);
            this.eventHost.stop();
        }
        if (this.stats != null) {
            this.stats.markStart();
        }
        // Once the web ad's page has started, the countdown resumes: the cover appears after
        // remainingSeconds × 1000 ms and a 700 tick carries countdownSeconds. For example, after a
        // stop with 12 seconds left, the cover appears in 12,000 ms and the bar shows 12 at once.
        if (this.pageReady.get() && this.adData != null && this.adData.loadState == 1 && this.adData.loaded) {
            reportPlayDuration(StringDecryptor.decrypt(""));
            this.uiHandler.sendEmptyMessageDelayed(600, this.remainingSeconds * 1000L);
            Message message = Message.obtain();
            message.what = 700;
            message.arg1 = this.countdownSeconds;
            this.uiHandler.sendMessage(message);
        }
    }

    /**
     * Writes the ad JSON, rawData, the position (the player's current position if there is a
     * player, else playPosition), pageKey, progressValue, skipEnabled and clickedPrimary. An
     * exception silently drops the keys not yet written, but super always receives a non-null
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Bundle outState2 = outState == null ? new Bundle() : outState;
        try {
            String record = null;
            if (this.adData != null) {
                record = this.adData.toJson().toString();
            }
            outState2.putString(StringDecryptor.decrypt(""), record);
            outState2.putString(StringDecryptor.decrypt(""),
                    this.rawData);
            String positionKey = StringDecryptor.decrypt("");
            if (this.player == null) {
                outState2.putLong(positionKey, this.playPosition);
            } else {
                outState2.putLong(positionKey, this.player.getCurrentPosition());
            }
            outState2.putString(StringDecryptor.decrypt(""), this.pageKey);
            outState2.putInt(StringDecryptor.decrypt(""), this.progressValue);
            outState2.putBoolean(StringDecryptor.decrypt("DhswCRANEA=="), this.skipEnabled);
            outState2.putBoolean(StringDecryptor.decrypt(""), this.clickedPrimary);
        } catch (Throwable th) {
        }
        super.onSaveInstanceState(outState2);
    }

    /**
     * For web ads this mirrors onPause and also reports the time visible; markEnd pairs with the
     * markStart in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.stats != null) {
            this.stats.markEnd();
        }
        if (this.adData != null && this.adData.loadState == 1 && this.adData.loaded) {
            this.uiHandler.removeMessages(700);
            this.uiHandler.removeMessages(600);
            reportPlayDuration(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Fetches binder i only once; later calls return the cached manager even when given a
     * different i.
     */
    protected final AdManager2 obtainAdManager(int i) {
        if (this.adManager == null) {
            this.adManager = BaseBroadcaster.asInterface(BinderPoolConnector.getInstance(
                    Services.getAppContext()).getBinder(i));
        }
        return this.adManager;
    }

    /**
     * Portrait (15) only caps the title at 153 dp. Landscape caps it at 404 dp, places the bottom
     * icon 50 dp down and the bottom description 35 dp down at 342 dp wide, and gives coverLayout
     * a 45 dp right margin when the ad has a layoutStyle.
     */
    final void adjustLayoutForOrientation() {
        if (this.orientation == 15) {
            if (this.titleView != null) {
                this.titleView.setMaxWidth((int) WebViewCaptureUtils.dpToPx(this, 153.0f));
            }
        } else {
            if (this.titleView != null) {
                this.titleView.setMaxWidth((int) WebViewCaptureUtils.dpToPx(this, 404.0f));
            }
            if (this.bottomIcon != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.bottomIcon.getLayoutParams();
                layoutParams.setMargins(0, (int) WebViewCaptureUtils.dpToPx(this, 50.0f), 0, 0);
                this.bottomIcon.setLayoutParams(layoutParams);
            }
            if (this.bottomDesc != null) {
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.bottomDesc.getLayoutParams();
                layoutParams2.setMargins(0, (int) WebViewCaptureUtils.dpToPx(this, 35.0f), 0, 0);
                layoutParams2.width = (int) WebViewCaptureUtils.dpToPx(this, 342.0f);
                this.bottomDesc.setLayoutParams(layoutParams2);
            }
            if (this.coverLayout != null && this.adData != null && this.adData.layoutStyle != null) {
                // A failing cast or layout update of the cover is swallowed, leaving its margins
                // unchanged.
                try {
                    FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.coverLayout.getLayoutParams();
                    layoutParams3.rightMargin = WebViewCaptureUtils.dpToPxInt(this, 45.0f);
                    this.coverLayout.setLayoutParams(layoutParams3);
                } catch (Exception e) {
                }
            }
        }
        // The full-screen subclass makes adContainer visible in both orientations.
        if (this instanceof TTFullScreenVideoActivity) {
            WebViewCaptureUtils.setViewVisibility(this.adContainer, 0);
        }
    }

    /**
     * Registers on the given context with this activity as listener; any failure is swallowed, and
     * onDestroy unregisters the watcher from the application context.
     */
    protected final void registerHomeWatcher(Context context) {
        try {
            this.homeWatcher = new HomeWatcherReceiver();
            this.homeWatcher.listener = this;
            IntentFilter intentFilter = new IntentFilter(StringDecryptor.decrypt(""));
            context.registerReceiver(this.homeWatcher, intentFilter);
        } catch (Throwable th) {
        }
    }

    /**
     * Dispatches the four timer and report codes posted through uiHandler; any other code is
     * ignored.
     */
    @Override
    public final void onMessage(Message msg) {
        // 500 completes the end transition scheduled by finishPlayback (after 20 ms) and
        // finishWithEnd (after 100 ms). Sound and countdown are hidden, and the views left at
        // alpha 0 are brought back to full opacity.
        if (msg.what == 500) {
            hideSound();
            if (this.topLayout != null) {
                this.topLayout.setShowCountDown(false);
            }
            if (this.webView != null) {
                WebViewCaptureUtils.setViewAlpha(this.webView, 1.0f);
                WebViewCaptureUtils.setViewAlpha(this.coverImage, 1.0f);
                WebViewCaptureUtils.setViewAlpha(this.coverLayout, 1.0f);
            }
            // In the full-screen subclass, a player still playing after completion is prepared and
            // reset.
            if (this instanceof TTFullScreenVideoActivity) {
                if (this.player != null && isPlayerPlaying() &&
                        this.completed.get()) {
                    this.player.prepare();
                    this.player.reset();
                }
            }
        } else if (msg.what == 600) {
            WebViewCaptureUtils.setViewVisibility(this.coverImage, 0);
            WebViewCaptureUtils.setViewVisibility(this.coverLayout, 0);
        } else if (msg.what == 700) {
            // 700 is the countdown tick. It needs adData to be set and stops for ads whose
            // loadState is not 1.
            if (this.adData.loadState != 1) {
                return;
            }
            int countdownValue = msg.arg1;
            // For example, arg1 3 shows "3", posts arg1 2 one second later, lowers
            // remainingSeconds by one and stores countdownSeconds = 2. At 0 the countdown is
            // hidden and sendMessageDelayedLocal gets 10001 in the reward subclass or 10002
            // otherwise.
            if (countdownValue > 0) {
                if (this.topLayout != null) {
                    this.topLayout.setShowCountDown(true);
                    this.topLayout.setCountDownText(String.valueOf(countdownValue), null);
                }
                Message countdownMsg = Message.obtain();
                countdownMsg.what = 700;
                countdownMsg.arg1 = countdownValue - 1;
                this.remainingSeconds--;
                this.uiHandler.sendMessageDelayed(countdownMsg, 1000L);
                this.countdownSeconds = countdownMsg.arg1;
            } else {
                if (this.topLayout != null) {
                    this.topLayout.setShowCountDown(false);
                }
                sendMessageDelayedLocal(this instanceof TTRewardVideoActivity ? 10001 : 10002);
            }
            // The reward subclass checks the threshold on every tick, including the final one.
            if (this instanceof TTRewardVideoActivity) {
                checkRewardThreshold();
            }
        } else if (msg.what == 800) {
            // 800 reports the sender in arg1 and the rule URL when there is one, then removes
            // every other pending 800 so one outcome is reported per round, and hides the loading
            // view. adData must be set.
            Map<String, Object> extras = new HashMap<>();
            extras.put(StringDecryptor.decrypt(""), msg.arg1);
            if (this.adData.rule != null) {
                extras.put(StringDecryptor.decrypt(""), this.adData.rule.url);
            }
            EventReporter.reportMapEventQuietly(this, this.adData, this.eventKey, StringDecryptor.decrypt(""), extras);
            this.uiHandler.removeMessages(800);
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs bindViews and initBridges first: it returns at once without a web view, passes the
     * existing bridges to the clients, and reads adData without a null check. It creates fresh
     * stats, installs the main client, configures both views, builds and loads the end-card URL
     * for web ads, then loads targetUrl and adds the chrome and download handlers.
     */
    protected final void loadAdPage(final String pageType) {
        if (this.webView == null) {
            return;
        }
        this.stats = new WebViewStats(this, this.adData, this.webView);
        WebViewStats pageMonitor = this.stats;
        pageMonitor.enabled = true;
        // An empty pageType leaves the stats category at its default.
        if (!TextUtils.isEmpty(pageType)) {
            pageMonitor.category = pageType;
        }
        this.webView.setWebViewClient(new JsBridgeWebViewClient(this.context, this.webAdBridge, this.webUrl, this.stats) {
            @Override
            public final void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                try {
                    // After a page finishes for a showable ad that is no longer loading, the
                    // type-0 800 report is posted one second later; exceptions such as a null
                    // adData are swallowed.
                    if (TTBaseVideoActivity.this.adData.isLoaded() && !TTBaseVideoActivity.this.isFinishing()
                            && TTBaseVideoActivity.this.adData.allowsShow()
                            && !TTBaseVideoActivity.this.adData.isLoading()) {
                        TTBaseVideoActivity.this.uiHandler.sendMessageDelayed(createMessage(0), 1000L);
                    }
                } catch (Throwable th) {
                }
                try {
                    // Only a web ad whose load had no error reveals the main view (once, through
                    // showWebHideEnd), turns the bridge's sound on and reports the event. After a
                    // failed load the end-card view stays on screen.
                    if (TTBaseVideoActivity.this.loadSuccess.get() && TTBaseVideoActivity.this.adData.loadState == 1 && TTBaseVideoActivity.this.adData.loaded) {
                        TTBaseVideoActivity.this.showWebHideEnd();
                        TTBaseVideoActivity.this.sendSoundState(true);
                        if (adContext != null) {
                            adContext.muted = true;
                        }
                        EventReporter.reportMapEvent(TTBaseVideoActivity.this, TTBaseVideoActivity.this.adData,
                                TTBaseVideoActivity.this.eventKey, StringDecryptor.decrypt(""), null);
                    }
                } catch (Throwable th2) {
                }
            }

            @Override
            public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Starts the web ad's timers. The duration is the scene's maxAge setting unless
                // that is -1, in which case the default for reward or full screen is used.
                if (TTBaseVideoActivity.this.adData != null && TTBaseVideoActivity.this.adData.loaded && TTBaseVideoActivity.this.adData.loadState == 1) {
                    boolean isRewardVideo = TTBaseVideoActivity.this instanceof TTRewardVideoActivity;
                    Services.getSessionManager();
                    int concurrencyValue = AdWhitelist.getConcurrency(String.valueOf(TTBaseVideoActivity.this.sceneId));
                    Services.getSessionManager();
                    String sceneIdStr = String.valueOf(TTBaseVideoActivity.this.sceneId);
                    SettingsConfig settings;
                    int durationValue;
                    if (sceneIdStr != null && (settings = Services.getSessionManager().getSettings(String.valueOf(sceneIdStr))).maxAge != -1) {
                        durationValue = settings.maxAge;
                    } else {
                        durationValue = AdWhitelist.getDefaultDuration(isRewardVideo);
                    }
                    // For example, maxAge 30 sets both totals to 30, schedules 600 at 30,000 ms
                    // and starts the 700 countdown at the scene's concurrency value.
                    TTBaseVideoActivity.this.totalSeconds = TTBaseVideoActivity.this.remainingSeconds = durationValue;
                    TTBaseVideoActivity.this.uiHandler.sendEmptyMessageDelayed(600, durationValue * 1000);
                    Message msg = Message.obtain();
                    msg.what = 700;
                    msg.arg1 = concurrencyValue;
                    TTBaseVideoActivity.this.uiHandler.sendMessage(msg);
                    // loadStartTime is reset here, and pageReady is set after bindViews2 so that
                    // onResume may restart the countdown.
                    TTBaseVideoActivity.this.loadStartTime = System.currentTimeMillis();
                    Map<String, Object> extras = null;
                    if (!TextUtils.isEmpty(TTBaseVideoActivity.this.extraTag)) {
                        extras = new HashMap<>();
                        extras.put(StringDecryptor.decrypt(""), TTBaseVideoActivity.this.extraTag);
                    }
                    if (isRewardVideo) {
                        EventReporter.reportMapEventByKey(context, TTBaseVideoActivity.this.adData, StringDecryptor.decrypt(""), extras);
                    } else {
                        EventReporter.reportMapEventByKey(context, TTBaseVideoActivity.this.adData, StringDecryptor.decrypt(""), extras);
                    }
                    TTBaseVideoActivity.this.bindViews2();
                    TTBaseVideoActivity.this.pageReady.set(true);
                }
            }

            @Override
            public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The older callback records the error. loadSuccess false makes onPageFinished
                // skip the reveal and sends the end state down the failure path.
                TTBaseVideoActivity.this.loadSuccess.set(false);
                TTBaseVideoActivity.this.errorCode = errorCode;
                TTBaseVideoActivity.this.errorDesc = description;
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // The newer callback copies the code and description only when the error carries a
                // description, but clears loadSuccess in every case.
                TTBaseVideoActivity.this.loadSuccess.set(false);
                if (error != null && error.getDescription() != null) {
                    TTBaseVideoActivity.this.errorCode = error.getErrorCode();
                    TTBaseVideoActivity.this.errorDesc = error.getDescription().toString();
                }
                super.onReceivedError(webView, request, error);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public final void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Only HTTP errors on targetUrl itself count as a failed load; errors on other
                // resources leave loadSuccess alone. The description is a fixed string, not taken
                // from the response.
                if (request != null && request.getUrl() != null) {
                    if (TTBaseVideoActivity.this.targetUrl
                            .equals(request.getUrl().toString())) {
                        TTBaseVideoActivity.this.loadSuccess.set(false);
                        if (errorResponse != null) {
                            TTBaseVideoActivity.this.errorCode = errorResponse.getStatusCode();
                            TTBaseVideoActivity.this.errorDesc = StringDecryptor.decrypt("");
                        }
                    }
                }
                super.onReceivedHttpError(webView, request, errorResponse);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                // Sends the request-based callback to the URL overload, so both API paths share
                // one rule; any failure falls back to super.
                try {
                    String url = request.getUrl().toString();
                    return shouldInterceptRequest(webView, url);
                } catch (Throwable th) {
                    StringDecryptor.decrypt("");
                    Logger6.log(StringDecryptor.decrypt(""), th);
                    return super.shouldInterceptRequest(webView, request);
                }
            }

            @Override
            public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // For web ads, every request goes to Callbacks.get().intercept with the rule's
                // type and URL, and its result, including null, is returned without calling super.
                // adData.rule must be set for such ads.
                if (TTBaseVideoActivity.this.adData.loaded) {
                    String ruleUrl = TTBaseVideoActivity.this.adData.rule.url;
                    String ruleKey = TTBaseVideoActivity.this.adData.rule.type;
                    return Callbacks.get().intercept(ruleKey, ruleUrl, url);
                }
                return super.shouldInterceptRequest(webView, url);
            }
        });
        // The main view is configured after its client is installed; the end-card view gets the
        // same settings only for web ads.
        setupWebView(this.webView);
        if (this.adData.loadState == 1) {
            if (this.adData.loaded) {
                setupWebView(this.endCardWebView);
                if (this.endCardWebView != null) {
                    // The end-card URL is the session's playbackUrl. When the ad has video info,
                    // the video's fields are URL-encoded into a query appended to it; without
                    // video info the bare playbackUrl is loaded.
                    String playbackUrl = Services.getSessionManager().playbackUrl;
                    StringDecryptor.decrypt("");
                    Logger6.debug(StringDecryptor.decrypt("") + playbackUrl);
                    if (!TextUtils.isEmpty(playbackUrl)) {
                        if (this.adData != null && this.adData.video != null) {
                            StringDecryptor.decrypt("");
                            // The orientation parameter is one of two values, chosen by whether
                            // orientation is 15.
                            String orientationParam = StringDecryptor.decrypt(this.orientation == 15 ? "" :
                                    "");
                            String title = this.adData.video.label;
                            int width = this.adData.video.width;
                            int playCount = this.adData.video.playCount;
                            // A missing icon becomes an empty string before encoding; the other
                            // encoded fields must be non-null.
                            String iconUrl = this.adData.icon != null ? this.adData.icon.url : "";
                            String uniqueId = this.adData.uniqueId;
                            String coverUrl = this.adData.video.coverUrl;
                            String videoUrl = this.adData.video.videoUrl;
                            String videoTitle = this.adData.video.label;
                            String appUrl = this.adData.title;
                            StringBuffer query = new StringBuffer().append(StringDecryptor.decrypt(""))
                                    .append(URLEncoder.encode(title)).append(StringDecryptor.decrypt("")).append(width)
                                    .append(StringDecryptor.decrypt("")).append(playCount).append(StringDecryptor.decrypt(""))
                                    .append(URLEncoder.encode(iconUrl)).append(StringDecryptor.decrypt("")).append(true)
                                    .append(StringDecryptor.decrypt("")).append(URLEncoder.encode(uniqueId))
                                    .append(StringDecryptor.decrypt("")).append(URLEncoder.encode(coverUrl))
                                    .append(StringDecryptor.decrypt("")).append(URLEncoder.encode(videoUrl))
                                    .append(StringDecryptor.decrypt("")).append(URLEncoder.encode(videoTitle))
                                    .append(StringDecryptor.decrypt("")).append(orientationParam).append(StringDecryptor.decrypt(""))
                                    .append(URLEncoder.encode(appUrl));
                            playbackUrl = playbackUrl + StringDecryptor.decrypt("") + query.toString();
                            StringDecryptor.decrypt("");
                            Logger6.debug(StringDecryptor.decrypt("") + playbackUrl);
                        }
                        if (!TextUtils.isEmpty(playbackUrl)) {
                            // The end-card view gets its own client with the second bridge and the
                            // ad's uniqueId, its own chrome client sharing stats, and its own
                            // download listener.
                            this.endCardWebView.setWebViewClient(new TTBaseVideoActivityWebViewClient(
                                    this, this.context, this.secondBridge, this.adData.uniqueId));
                            this.endCardWebView.loadUrl(playbackUrl);
                            this.endCardWebView.getSettings().setDisplayZoomControls(false);
                            this.endCardWebView.setWebChromeClient(new BridgeChromeClient(
                                    this.secondBridge, this.stats));
                            this.endCardWebView.setDownloadListener(new TTBaseVideoActivityDownloadListener(this));
                        }
                    }
                }
            }
        }
        // On API 19+, webDebug turns on contents debugging, which the static setter applies to
        // every WebView in the process, and enables DOM storage on the main view.
        if (Build.VERSION.SDK_INT >= 19) {
            SSWebView.setWebContentsDebuggingEnabled(this.webDebug);
            if (this.webDebug) {
                this.webView.getSettings().setDomStorageEnabled(true);
            }
        }
        // Nothing loads here when loadOnCreate is false.
        loadInitialUrl();
        // Two page types render in a software layer on a white background.
        if (StringDecryptor.decrypt("").equals(pageType) ||
                StringDecryptor.decrypt("").equals(pageType)) {
            this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.webView.setBackgroundColor(Color.WHITE);
        }
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.setWebChromeClient(new BridgeChromeClient(this.webAdBridge, this.stats) {
            @Override
            public final void onProgressChanged(WebView webView, int progress) {
                // Progress reaches the loading view only while the ad is loaded and allowed to
                // show and the activity is not finishing; errors are swallowed.
                super.onProgressChanged(webView, progress);
                try {
                    if (TTBaseVideoActivity.this.adData.isLoaded()
                            && TTBaseVideoActivity.this.adData.allowsShow()
                            && !TTBaseVideoActivity.this.isFinishing() && TTBaseVideoActivity.this.loadingView != null) {
                        TTBaseVideoActivity.this.loadingView.setProgress(progress);
                    }
                } catch (Throwable th) {
                }
            }
        });
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A repeat of a known URL calls destroy on the stored host, or does nothing if
                // that entry is null. A first download creates an EventHost from the factory with
                // the ad's icon URL, stores it and calls destroy on it. resetPlayerState runs
                // afterwards in both cases.
                if (TTBaseVideoActivity.this.downloadTasks.containsKey(url)) {
                    EventHost host = TTBaseVideoActivity.this.downloadTasks.get(url);
                    if (host != null) {
                        host.destroy();
                    }
                } else {
                    String iconUrl = null;
                    if (TTBaseVideoActivity.this.adData != null && TTBaseVideoActivity.this.adData.icon != null) {
                        iconUrl = TTBaseVideoActivity.this.adData.icon.url;
                    }
                    EventHost host = AdControllerFactory.create(TTBaseVideoActivity.this, url, iconUrl);
                    TTBaseVideoActivity.this.downloadTasks.put(url, host);
                    host.destroy();
                }
                TTBaseVideoActivity.this.resetPlayerState();
            }
        });
    }

    /**
     * Nothing is sent without a player. Extras may be null; when present they overwrite built
     * parameters with the same key.
     */
    protected final void reportEventWithExtras(String eventType, String action, Map<String, Object> extraData) {
        if (this.player != null) {
            Map<String, Object> eventParams = AppUtils.buildStatsParams(this.adData,
                    this.player.getBufferedPosition(), this.player.getTrackSelector());
            if (extraData != null) {
                for (Map.Entry<String, Object> entry : extraData.entrySet()) {
                    eventParams.put(entry.getKey(), entry.getValue());
                }
            }
            EventReporter.reportProgressEvent(this.context, this.adData, eventType,
                    action, this.player.getTotalBytes(), this.player.getErrorCode(), eventParams);
            StringDecryptor.decrypt("");
            Logger6.info(StringDecryptor.decrypt("") + eventType
                    + StringDecryptor.decrypt("") + this.player.getTotalBytes() + StringDecryptor.decrypt("") + this.player.getErrorCode());
        }
    }

    /**
     * Like reportEventWithExtras, but extraData must be non-null because it is iterated directly.
     * The player state is added under one more key after the extras, so it overrides them, and the
     * action is fixed.
     */
    protected final void reportMapEvent(String eventType, Map<String, Object> extraData) {
        if (this.player != null) {
            Map eventParams = AppUtils.buildStatsParams(this.adData,
                    this.player.getBufferedPosition(),
                    this.player.getTrackSelector());
            for (Map.Entry entry : extraData.entrySet()) {
                eventParams.put(entry.getKey(), entry.getValue());
            }
            eventParams.put(StringDecryptor.decrypt(""), AppUtils.buildPlayerState(this.player, this.paused));
            EventReporter.reportProgressEvent(this.context, this.adData, eventType, StringDecryptor.decrypt(""),
                    this.player.getTotalBytes(), this.player.getErrorCode(), eventParams);
        }
    }

    protected final void setSoundMute(boolean mute) {
        if (this.topLayout != null) {
            this.topLayout.setSoundMute(mute);
        }
    }

    /**
     * Looks up every view by resource name, replaces the top placeholder with a concrete top
     * layout, and for web ads hides the video UI. adData must be set, and for web ads both web
     * views must be in the layout because their backgrounds are set without null checks.
     */
    protected void bindViews() {
        this.loadingView = (PlayableLoadingView) findViewById(ResourceUtils.getLayoutId(this, StringDecryptor.decrypt("")));
        this.topLayout = (TopProxyLayout) findViewById(ResourceUtils.getLayoutId(this, StringDecryptor.decrypt("")));
        if (this.topLayout != null) {
            boolean isReward = this instanceof TTRewardVideoActivity;
            AdRecord record = this.adData;
            // The dislike variant is used only for non-web ads whose showDislikeTop is true; web
            // ads always get the standard variant.
            boolean isReady = record.loaded &&
                    record.loadState == 1;
            View topView;
            if (record.showDislikeTop() && !isReady) {
                TopLayoutDislike2 dislikeLayout = new TopLayoutDislike2(this.topLayout.getContext());
                topView = dislikeLayout;
                dislikeLayout.rewardVideo = isReward;
                dislikeLayout.ad = record;
                int layoutResId = ResourceUtils.getStyleId(dislikeLayout.getContext(),
                        StringDecryptor.decrypt(""));
                LayoutInflater.from(dislikeLayout.getContext()).inflate(layoutResId, dislikeLayout, true);
                dislikeLayout.dislikeButton = dislikeLayout.findViewById(ResourceUtils.getLayoutId(dislikeLayout.getContext(),
                        StringDecryptor.decrypt("")));
                dislikeLayout.soundButton = (ImageView) dislikeLayout.findViewById(ResourceUtils.getLayoutId(dislikeLayout.getContext(),
                        StringDecryptor.decrypt("")));
                dislikeLayout.skipButton = (TextView) dislikeLayout.findViewById(ResourceUtils.getLayoutId(dislikeLayout.getContext(),
                        StringDecryptor.decrypt("")));
                // The skip button starts visible but empty, disabled and not clickable.
                dislikeLayout.skipButton.setVisibility(View.VISIBLE);
                dislikeLayout.skipButton.setText("");
                dislikeLayout.skipButton.setEnabled(false);
                dislikeLayout.skipButton.setClickable(false);
                if (dislikeLayout.dislikeButton != null) {
                    dislikeLayout.dislikeButton.setOnClickListener(new TopLayoutDislike2$1(dislikeLayout));
                }
                if (dislikeLayout.soundButton != null) {
                    dislikeLayout.soundButton.setOnClickListener(new TopLayoutDislike2$2(dislikeLayout));
                }
                if (dislikeLayout.skipButton != null) {
                    dislikeLayout.skipButton.setOnClickListener(new TopLayoutDislike2$3(dislikeLayout));
                }
            } else {
                TopLayout1 standardLayout = new TopLayout1(this.topLayout.getContext());
                topView = standardLayout;
                standardLayout.rewardVideo = isReward;
                standardLayout.ad = record;
                // The standard variant inflates one of two layouts depending on the reward flag.
                int layoutResId = ResourceUtils.getStyleId(standardLayout.getContext(), StringDecryptor.decrypt(standardLayout.rewardVideo ?
                        "" : ""));
                LayoutInflater.from(standardLayout.getContext()).inflate(layoutResId, standardLayout, true);
                standardLayout.countDownText = (TextView) standardLayout.findViewById(ResourceUtils.getLayoutId(standardLayout.getContext(),
                        StringDecryptor.decrypt("")));
                standardLayout.soundButton = (ImageView) standardLayout.findViewById(ResourceUtils.getLayoutId(standardLayout.getContext(),
                        StringDecryptor.decrypt("")));
                standardLayout.skipButton = (TextView) standardLayout.findViewById(ResourceUtils.getLayoutId(standardLayout.getContext(),
                        StringDecryptor.decrypt("")));
                if (standardLayout.soundButton != null) {
                    standardLayout.soundButton.setOnClickListener(new TopLayout1$1(standardLayout));
                }
                if (standardLayout.skipButton != null) {
                    standardLayout.skipButton.setOnClickListener(new TopLayout1$2(standardLayout));
                }
            }
            // The proxy stays in the topLayout field and gets the concrete layout as its delegate;
            // later calls such as setShowSound and setShowCountDown go through the proxy.
            this.topLayout.delegate = (TopLayoutCallback) topView;
            // 用实际的顶部布局替换占位的代理布局
            ViewParent parent = this.topLayout.getParent();
            // The concrete layout takes the proxy's index and layout params, so it sits in the
            // same place; removeViewInLayout does not request a layout pass between the removal
            // and addView.
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup parentLayout = (ViewGroup) parent;
                int index = parentLayout.indexOfChild(this.topLayout);
                parentLayout.removeViewInLayout(this.topLayout);
                ViewGroup.LayoutParams params = this.topLayout.getLayoutParams();
                if (params != null) {
                    parentLayout.addView(topView, index, params);
                } else {
                    parentLayout.addView(topView, index);
                }
            }
        }
        this.endCardWebView =
                (SSWebView) findViewById(
                 ResourceUtils.getLayoutId(this, StringDecryptor.decrypt("")));
        this.webView = (SSWebView) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.coverLayout = (RelativeLayout) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.coverImage = (ImageView) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.skipView = (TextView) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.playerFrame = (FrameLayout) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.bottomFrame = (FrameLayout) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.rightFrame = (FrameLayout) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.bottomLayout = (LinearLayout) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.actionView = (TextView) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.adContainer = (RelativeLayout) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.appIcon = (TTRoundRectImageView) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.titleView = (TextView) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.descView = (TextView) findViewById(ResourceUtils.getLayoutId(this,
                StringDecryptor.decrypt("")));
        this.ratingBar =
                (TTRatingBar) findViewById(ResourceUtils.getLayoutId(this,
                        StringDecryptor.decrypt("")));
        // Four filled stars and one empty, 15 × 14 dp with 4 dp padding; the bottom card's bar
        // below uses 16 × 16 dp.
        if (this.ratingBar != null) {
            this.ratingBar.setStarEmptyNum(1);
            this.ratingBar.setStarFillNum(4);
            this.ratingBar.setStarImageWidth(WebViewCaptureUtils.dpToPxInt(this, 15.0f));
            this.ratingBar.setStarImageHeight(WebViewCaptureUtils.dpToPxInt(this, 14.0f));
            this.ratingBar.setStarImagePadding(WebViewCaptureUtils.dpToPxInt(this, 4.0f));
            this.ratingBar.buildStars();
        }
        // Web ads get black backgrounds. With loadState 1, the video and card views are GONE (8),
        // the main view is INVISIBLE (4) so it still lays out and loads, and the end card stays
        // visible until showWebHideEnd swaps them.
        if (this.adData != null && this.adData.loaded) {
            this.webView.setBackgroundColor(Color.BLACK);
            this.endCardWebView.setBackgroundColor(Color.BLACK);
            if (this.adData.loadState == 1) {
                WebViewCaptureUtils.setViewVisibility(this.playerFrame, 8);
                WebViewCaptureUtils.setViewVisibility(this.bottomFrame, 8);
                WebViewCaptureUtils.setViewVisibility(this.rightFrame, 8);
                WebViewCaptureUtils.setViewVisibility(this.adContainer, 8);
                WebViewCaptureUtils.setViewVisibility(this.titleView, 8);
                WebViewCaptureUtils.setViewVisibility(this.appIcon, 8);
                WebViewCaptureUtils.setViewVisibility(this.descView, 8);
                WebViewCaptureUtils.setViewVisibility(this.ratingBar, 8);
                WebViewCaptureUtils.setViewVisibility(this.coverImage, 8);
                WebViewCaptureUtils.setViewVisibility(this.coverLayout, 8);
                WebViewCaptureUtils.setViewVisibility(this.webView, 4);
                WebViewCaptureUtils.setViewVisibility(this.endCardWebView, 0);
                WebViewCaptureUtils.setViewVisibility(this.actionView, 8);
                WebViewCaptureUtils.setViewVisibility(this.skipView, 8);
                if (this.topLayout != null) {
                    this.topLayout.setShowSound(false);
                }
            }
        }
        if (this.webView != null) {
            this.webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout pass, using the newer method
                    // name on API 16+, so the size is sent at most once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        webView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    int width = webView.getMeasuredWidth();
                    int height = webView.getMeasuredHeight();
                    // The size goes to the main bridge only if the view is visible at that moment;
                    // a web ad's main view starts INVISIBLE, so nothing is sent for it then.
                    if (webView.getVisibility() == View.VISIBLE) {
                        try {
                            JSONObject data = new JSONObject();
                            data.put(StringDecryptor.decrypt("EAELEA0="), width);
                            data.put(StringDecryptor.decrypt(""), height);
                            TTBaseVideoActivity.this.webAdBridge.dispatchEvent(StringDecryptor.decrypt(""), data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        this.bottomLayout = (LinearLayout) findViewById(ResourceUtils.getLayoutId(this, StringDecryptor.decrypt("")));
        this.bottomIcon = (TTRoundRectImageView) findViewById(ResourceUtils.getLayoutId(this, StringDecryptor.decrypt("")));
        this.bottomTitle = (TextView) findViewById(ResourceUtils.getLayoutId(this, StringDecryptor.decrypt("")));
        this.bottomRating = (TTRatingBar) findViewById(ResourceUtils.getLayoutId(this, StringDecryptor.decrypt("")));
        this.bottomCount = (TextView) findViewById(ResourceUtils.getLayoutId(this, StringDecryptor.decrypt("")));
        this.bottomDesc = (TextView) findViewById(ResourceUtils.getLayoutId(this, StringDecryptor.decrypt("")));
        if (this.bottomRating != null) {
            this.bottomRating.setStarEmptyNum(1);
            this.bottomRating.setStarFillNum(4);
            this.bottomRating.setStarImageWidth(WebViewCaptureUtils.dpToPxInt(this, 16.0f));
            this.bottomRating.setStarImageHeight(WebViewCaptureUtils.dpToPxInt(this, 16.0f));
            this.bottomRating.setStarImagePadding(WebViewCaptureUtils.dpToPxInt(this, 4.0f));
            this.bottomRating.buildStars();
        }
        // showFrame false keeps the container's space but hides it.
        if (!this.showFrame) {
            WebViewCaptureUtils.setViewVisibility(this.adContainer, 4);
        }
        try {
            // In fullScreenLayout with template 5, the action view becomes 55 dp tall with a 20 dp
            // top margin and the container gets a 12 dp bottom margin; failures are swallowed.
            if (this.fullScreenLayout && this.adData != null && this.adData.template == 5) {
                RelativeLayout.LayoutParams actionParams = (RelativeLayout.LayoutParams)
                        this.actionView.getLayoutParams();
                actionParams.height = (int) WebViewCaptureUtils.dpToPx(this, 55.0f);
                actionParams.topMargin = (int) WebViewCaptureUtils.dpToPx(this, 20.0f);
                this.actionView.setLayoutParams(actionParams);
                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) this.adContainer.getLayoutParams();
                containerParams.bottomMargin = (int) WebViewCaptureUtils.dpToPx(this, 12.0f);
                this.adContainer.setLayoutParams(containerParams);
            }
        } catch (Throwable th) {
        }
        // 半屏模式下调整播放器框架和黑色遮挡区域
        if (this.adData != null && fullScreenLayout && this.playerFrame != null) {
            // The player frame is set to 16:9 across the screen width, and frameOffset to half the
            // remaining height. For example, 1080 × 1920 gives a player height of 1080 × 9 / 16 =
            // 607 (integer division) and frameOffset (1920 − 607) / 2 = 656.
            int playerHeight;
            int screenWidth = WebViewCaptureUtils.getScreenWidth(this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.playerFrame.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = playerHeight = screenWidth * 9 / 16;
            this.playerFrame.setLayoutParams(layoutParams);
            int screenHeight = WebViewCaptureUtils.getScreenHeight(this);
            this.frameOffset = (screenHeight - playerHeight) / 2;
            StringDecryptor.decrypt("");
            Logger6.error(StringDecryptor.decrypt("") + this.frameOffset);
        }
    }

    /**
     * Acts only when the level crosses zero. For example, 0 → 5 sends muted false, 5 → 7 sends
     * nothing and 7 → 0 sends muted true. The initial -1 counts as silent.
     */
    @Override
    public final void onVolumeChanged(int level) {
        if (level > 0) {
            if (this.volumeLevel <= 0) {
                StringDecryptor.decrypt("");
                Logger6.info(StringDecryptor.decrypt(""));
                sendMuteState(false);
            }
        } else if (this.volumeLevel > 0) {
            StringDecryptor.decrypt("");
            Logger6.info(StringDecryptor.decrypt(""));
            sendMuteState(true);
        }
        this.volumeLevel = level;
    }

    protected void onVideoComplete(String event) {
        // 可玩广告不走视频流程
        if (this.adData.loadState == 1) {
            if (this.adData.loaded) {
                return;
            }
        }
        // The subclass check runs with resume=false. resumeSkip is set either way, so the next
        // onResume does not restart the player.
        boolean played = checkRewardThresholdFlag(this.playPosition, false);
        this.resumeSkip.set(true);
        // Only when the check returns false is the end state entered and an event reported with
        // one extra value of 1.
        if (!played) {
            finishPlayback();
            Map<String, Object> extras = new HashMap<>();
            extras.put(StringDecryptor.decrypt(""), 1);
            reportMapEvent(event, extras);
        }
    }

    /**
     * Sends 1 or 0, unlike sendMuteState which sends a boolean; a null bridge or JSON failure is
     * only printed.
     */
    protected final void sendSoundState(boolean muted) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decrypt(""), muted ? 1 : 0);
            this.webAdBridge.dispatchEvent(StringDecryptor.decrypt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * webView must be non-null here.
     */
    protected final void loadInitialUrl() {
        if (this.loadOnCreate) {
            this.webView.loadUrl(this.targetUrl);
        }
    }

    /**
     * Used by onVolumeChanged; failures are only printed.
     */
    protected final void sendMuteState(boolean muted) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecryptor.decrypt(""), muted);
            this.webAdBridge.dispatchEvent(StringDecryptor.decrypt(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void refreshBodyText() {
        if (this.actionView != null) {
            TextView textView = this.actionView;
            // useNewText selects the language-aware text, which may also change the action view's
            // margin.
            String text = this.useNewText ? resolveDescription() : resolveTitleText();
            textView.setText(text);
        }
    }

    /**
     * The first call adds a 120 × 120 px centered spinner to playerFrame, which must exist then;
     * later calls only switch it between VISIBLE and GONE.
     */
    protected final void showProgress(boolean visible) {
        if (this.loadingBar == null) {
            this.loadingBar = new ProgressBar(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, 120);
            params.gravity = android.view.Gravity.CENTER;
            this.loadingBar.setLayoutParams(params);
            Drawable drawable = getResources().getDrawable(
                    ResourceUtils.getDrawableId(this, StringDecryptor.decrypt("")));
            this.loadingBar.setIndeterminateDrawable(drawable);
            this.playerFrame.addView(this.loadingBar);
        }
        this.loadingBar.setVisibility(visible ? 0 : 8);
    }

    /**
     * Counts above 10,000 are shown in units of 10,000 with a suffix, so 123,456 becomes "12" plus
     * the suffix; 10,000 itself and anything lower show the full number. Without video info a
     * fixed count is used. adData must be set.
     */
    protected final void updateCountText() {
        if (this.descView == null) {
            return;
        }
        int playCount = 6870;
        if (this.adData.video != null) {
            playCount = this.adData.video.playCount;
        }
        String format = String.format(ResourceUtils.getStringId(this,
                StringDecryptor.decrypt("")),
                playCount > 10000 ? (playCount / 10000) + StringDecryptor.decrypt("") : String.valueOf(playCount));
        this.descView.setText(format);
    }

    /**
     * The icon is loaded through ImageManager, or a bundled drawable is used when there is no URL.
     * adData must be set.
     */
    protected final void refreshTitleAndIcon() {
        if (this.appIcon != null) {
            if (this.adData.icon == null || TextUtils.isEmpty(this.adData.icon.url)) {
                this.appIcon.setImageResource(ResourceUtils.getDrawableId(this, StringDecryptor.decrypt("")));
            } else {
                ImageManager.getInstance(this.context).load(this.adData.icon.url, this.appIcon);
            }
        }
        if (this.titleView != null) {
            // The title uses the video label only in portrait (15) when the label is non-empty;
            // otherwise it uses the ad title.
            if (this.orientation != 15 || this.adData.video == null
                    || TextUtils.isEmpty(this.adData.video.label)) {
                this.titleView.setText(this.adData.title);
            } else {
                this.titleView.setText(this.adData.video.label);
            }
        }
    }

    /**
     * targetUrl becomes the rule URL, or null when there is no rule. In portrait, a non-empty URL
     * gets one of two suffixes, chosen by whether it already contains a given marker; other URLs
     * are used unchanged.
     */
    protected final void prepareUrl() {
        String rawUrl = this.adData.rule != null ? this.adData.rule.url : null;
        this.targetUrl = rawUrl;
        if (!TextUtils.isEmpty(this.targetUrl) && this.orientation == 15) {
            if (this.targetUrl.contains(
                    StringDecryptor.decrypt(""))) {
                this.targetUrl = this.targetUrl +
                        StringDecryptor.decrypt("");
            } else {
                this.targetUrl = this.targetUrl +
                        StringDecryptor.decrypt("");
            }
        }
    }

    protected final void updateLoadingVisibility() {
        if (this.loadingView == null) {
            return;
        }
        // The loading view shows only while the ad allows showing and is loaded; otherwise it is
        // hidden and no timeout is set.
        if (this.adData != null && this.adData.allowsShow() && this.adData.isLoaded()) {
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.loadingView.setVisibility(View.GONE);
            return;
        }
        // If the ad is still loading, a type-2 800 is posted after 10 s; whichever 800 arrives
        // first removes the others and hides the loading view.
        if (this.adData != null && this.adData.isLoaded() && this.adData.isLoading()) {
            this.uiHandler.sendMessageDelayed(createMessage(2),
                    10000L);
        }
    }

    protected final void updateSkipVisibility() {
        // Web ads hide the skip view; all other ads show it.
        if (this.adData.loaded && this.adData.loadState == 1) {
            if (this.skipView != null) {
                WebViewCaptureUtils.setViewVisibility(this.skipView, 8);
            }
        } else if (this.skipView != null) {
            WebViewCaptureUtils.setViewVisibility(this.skipView, 0);
        }
    }

    /**
     * Same count rule as updateCountText. The title uses a non-empty video label in any
     * orientation, and the description uses resolveTitleText. adData must be set.
     */
    protected final void refreshBottomCard() {
        if (this.bottomIcon != null) {
            if (this.adData.icon == null || TextUtils.isEmpty(this.adData.icon.url)) {
                this.bottomIcon.setImageResource(ResourceUtils.getDrawableId(this, StringDecryptor.decrypt("")));
            } else {
                ImageManager.getInstance(this.context).load(this.adData.icon.url, this.bottomIcon);
            }
        }
        if (this.bottomTitle != null) {
            if (this.adData.video == null || TextUtils.isEmpty(this.adData.video.label)) {
                this.bottomTitle.setText(this.adData.title);
            } else {
                this.bottomTitle.setText(this.adData.video.label);
            }
        }
        if (this.bottomCount != null) {
            int playCount = 6870;
            if (this.adData.video != null) {
                playCount = this.adData.video.playCount;
            }
            String format = String.format(ResourceUtils.getStringId(this,
                    StringDecryptor.decrypt("")),
                    playCount > 10000 ? (playCount / 10000) + StringDecryptor.decrypt("") : String.valueOf(playCount));
            this.bottomCount.setText(format);
        }
        if (this.bottomDesc != null) {
            this.bottomDesc.setText(resolveTitleText());
        }
    }

    /**
     * Both holders share the same keyframes, so the two properties move together over 1000 ms: 0
     * at the start, 1.0 at 650 ms, 0.9 at 765 ms, 1.0 at 880 ms, 0.95 at 950 ms, and 1.0 at the
     * end.
     */
    protected final void animatePulse() {
        if (this.adContainer == null) {
            return;
        }
        Keyframe k1 = Keyframe.ofFloat(0.0f, 0.0f);
        Keyframe k2 = Keyframe.ofFloat(0.65f, 1.0f);
        Keyframe k3 = Keyframe.ofFloat(0.765f, 0.9f);
        Keyframe k4 = Keyframe.ofFloat(0.88f, 1.0f);
        Keyframe k5 = Keyframe.ofFloat(0.95f, 0.95f);
        Keyframe k6 = Keyframe.ofFloat(1.0f, 1.0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(StringDecryptor.decrypt(""), k1, k2, k3, k4, k5, k6);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(StringDecryptor.decrypt(""), k1, k2, k3, k4, k5, k6);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.adContainer, scaleX, scaleY);
        animator.setDuration(1000L);
        animator.start();
    }

    /**
     * Must run after bindViews, because the bridges bind to the web views found there, and before
     * loadAdPage, which hands these bridges to its clients. The main bridge gets the ad, the ids,
     * the debug flag, the three callbacks and the extras (extraTag when set). The end-card bridge
     * gets only the ad and ids, so it has no progress, video-end or close callbacks.
     */
    final void initBridges() {
        Map<String, Object> extras = new HashMap<>();
        if (!TextUtils.isEmpty(this.extraTag)) {
            extras.put(StringDecryptor.decrypt(""), this.extraTag);
        }
        this.webAdBridge = new WebAdBridge(this.context);
        WebAdBridge mainBridge = this.webAdBridge.withWebView(this.webView);
        mainBridge.currentAd = this.adData;
        mainBridge.clientId = this.webUrl;
        mainBridge.adUnitId = this.adUnitId;
        mainBridge.adType = this.adType;
        mainBridge.debugMode = this.webDebug;
        mainBridge.playbackProgress = this.playbackProgress;
        mainBridge.videoEndListener = this.videoEndListener;
        mainBridge.closeListener = this.closeCallback;
        mainBridge.adPayload = AppUtils.getAdUnitId(mainBridge.currentAd);
        mainBridge.withExtraData(extras);
        this.secondBridge = new WebAdBridge(this);
        WebAdBridge endCardBridge = this.secondBridge.withWebView(this.endCardWebView);
        endCardBridge.currentAd = this.adData;
        endCardBridge.clientId = this.webUrl;
        endCardBridge.adUnitId = this.adUnitId;
        endCardBridge.adType = this.adType;
        endCardBridge.adPayload = AppUtils.getAdUnitId(endCardBridge.currentAd);
    }

    /**
     * Returns without effect when the activity is destroyed (API 17+) or finishing. The dialog,
     * toast and top controls are hidden on every call that gets this far, but the rest runs only
     * for the first call to either end method.
     */
    final void finishPlayback() {
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
        if (this.dislikeToast != null) {
            this.dislikeToast.hide();
        }
        if (this.topLayout != null) {
            this.topLayout.setShowSkip(false);
            this.topLayout.setShowCountDown(false);
            this.topLayout.setShowDislike(false);
        }
        if (this.endHandled.getAndSet(true)) {
            return;
        }
        // 落地页加载失败且非可玩广告：展示底部卡片
        if (!this.loadSuccess.get() && this.adData != null && !this.adData.loaded) {
            // Failure path for a non-web ad whose page failed to load: the web view is removed,
            // the bottom card and covers are shown, and the failure is reported.
            WebViewCaptureUtils.setViewVisibility(this.webView, 8);
            WebViewCaptureUtils.setViewVisibility(this.bottomLayout, 0);
            WebViewCaptureUtils.setViewVisibility(this.coverImage, 0);
            WebViewCaptureUtils.setViewVisibility(this.coverLayout, 0);
            hideSound();
            reportLoadFailure();
            return;
        }
        // Success path: the web view and covers are made visible at alpha 0, and message 500
        // posted 20 ms later brings them to full opacity.
        WebViewCaptureUtils.setViewAlpha(this.webView, 0.0f);
        WebViewCaptureUtils.setViewAlpha(this.coverImage, 0.0f);
        WebViewCaptureUtils.setViewAlpha(this.coverLayout, 0.0f);
        WebViewCaptureUtils.setViewVisibility(this.webView, 0);
        // Covers are revealed after a per-scene delay in ms: web ads use getMaxAttempts and other
        // ads getRetryDelay. -1 shows the covers at once, any other negative value posts nothing,
        // and 0 or more posts 600 after that many ms.
        if (this.adData != null && this.adData.loaded) {
            Services.getSessionManager();
            int maxAge = AdWhitelist.getMaxAttempts(String.valueOf(this.sceneId));
            if (maxAge != -1) {
                if (maxAge >= 0) {
                    this.uiHandler.sendEmptyMessageDelayed(600, maxAge);
                }
            } else {
                WebViewCaptureUtils.setViewVisibility(this.coverImage, 0);
                WebViewCaptureUtils.setViewVisibility(this.coverLayout, 0);
            }
        } else if (this.adData != null && !this.adData.loaded) {
            Services.getSessionManager();
            int retryDelay = AdWhitelist.getRetryDelay(String.valueOf(this.sceneId));
            if (retryDelay != -1) {
                if (retryDelay >= 0) {
                    this.uiHandler.sendEmptyMessageDelayed(600, retryDelay);
                }
            } else {
                WebViewCaptureUtils.setViewVisibility(this.coverImage, 0);
                WebViewCaptureUtils.setViewVisibility(this.coverLayout, 0);
            }
        }
        this.uiHandler.sendEmptyMessageDelayed(500, 20L);
        // skipEnabled is sent as the first visibility flag, and sound is turned on for the page.
        sendVisibilityState(this.skipEnabled, true);
        sendSoundState(true);
        hideSkipView();
        if (this.webAdBridge != null) {
            this.webAdBridge.muted = true;
        }
    }

    /**
     * False when there is no player or no track selector.
     */
    final boolean isPlayerPlaying() {
        return this.player != null && this.player.getTrackSelector() != null &&
                this.player.getTrackSelector().isPlaying();
    }

    protected final boolean isPlayerPaused() {
        return this.player != null && this.player.getTrackSelector() != null &&
                this.player.getTrackSelector().isPaused();
    }

    protected final boolean isPlayerSeekable() {
        return this.player != null && this.player.isSeekable();
    }

    @SuppressLint("ClickableViewAccessibility")
    final void bindClickListeners() {
        if (this.adData == null) {
            return;
        }
        final String key = StringDecryptor.decrypt(this instanceof TTRewardVideoActivity ? "" : "");
        this.clickHandler = new ClickTracker(this, this.adData, key, this.adType) {
            @Override
            public final void onAdClick(View view) {
                // Every tracked click first calls the subclass hook, then records whether it came
                // from one particular id and which view it was.
                TTBaseVideoActivity.this.onAdClicked();
                boolean primary = false;
                if (view.getId() == ResourceUtils.getLayoutId(TTBaseVideoActivity.this,
                        StringDecryptor.decrypt(""))) {
                    primary = true;
                }
                TTBaseVideoActivity.this.clickedPrimary = primary;
                TTBaseVideoActivity.this.lastClickedView = view;
                // One particular id also reports an extra event with the rule URL when the ad is
                // loaded.
                if (view.getId() == ResourceUtils.getLayoutId(TTBaseVideoActivity.this,
                        StringDecryptor.decrypt("")) &&
                        TTBaseVideoActivity.this.adData.isLoaded()) {
                    Map<String, Object> map = new HashMap<>();
                    if (TTBaseVideoActivity.this.adData.rule != null) {
                        map.put(StringDecryptor.decrypt(""),
                                TTBaseVideoActivity.this.adData.rule.url);
                    }
                    EventReporter.reportMapEventQuietly(TTBaseVideoActivity.this,
                            TTBaseVideoActivity.this.adData, key, StringDecryptor.decrypt(""), map);
                }
                // Without an eventHost, the per-view report happens at once. With one, four ids
                // report immediately and the rest wait for the host listener to replay
                // lastClickedView.
                if (TTBaseVideoActivity.this.eventHost == null) {
                    TTBaseVideoActivity.this.onViewClicked(view);
                } else if (view.getId() == ResourceUtils.getLayoutId(TTBaseVideoActivity.this,
                        StringDecryptor.decrypt(""))) {
                    TTBaseVideoActivity.this.reportAdEvent(StringDecryptor.decrypt(""), null);
                } else if (view.getId() == ResourceUtils.getLayoutId(TTBaseVideoActivity.this,
                        StringDecryptor.decrypt(""))) {
                    TTBaseVideoActivity.this.reportAdEvent(StringDecryptor.decrypt(""), null);
                } else if (view.getId() == ResourceUtils.getLayoutId(TTBaseVideoActivity.this,
                         StringDecryptor.decrypt(""))) {
                    TTBaseVideoActivity.this.reportAdEvent(StringDecryptor.decrypt(""), null);
                } else if (view.getId() == ResourceUtils.getLayoutId(TTBaseVideoActivity.this,
                        StringDecryptor.decrypt(""))) {
                    TTBaseVideoActivity.this.reportAdEvent(StringDecryptor.decrypt(""), null);
                }
            }
        };
        this.clickHandler.setAnchorView(this.adContainer);
        if (!TextUtils.isEmpty(this.extraTag)) {
            Map<String, Object> extras = new HashMap<>();
            extras.put(StringDecryptor.decrypt(""), this.extraTag);
            this.clickHandler.setExtras(extras);
        }
        if (this.eventHost != null) {
            this.clickHandler.setTracker(this.eventHost);
            // The host listener handles only type-1 events with a non-null ad and non-empty phase
            // and result. Returning false marks an event handled; true lets it pass.
            this.eventHost.registerListener(1,
                    new EventHost.Listener() {
                        @Override
                        public final boolean onEvent(int type, AdRecord data, String phase, String result) {
                            if (type != 1) {
                                return true;
                            }
                            if (data != null && !TextUtils.isEmpty(phase) && !TextUtils.isEmpty(result)) {
                                // Two phase/result pairs replay the stored click through
                                // onViewClicked and clear it, so a later event cannot replay it
                                // again.
                                if (phase.equals(StringDecryptor.decrypt("")) && result.equals(StringDecryptor.decrypt(""))) {
                                    TTBaseVideoActivity.this.onViewClicked(TTBaseVideoActivity.this.lastClickedView);
                                    TTBaseVideoActivity.this.lastClickedView = null;
                                    return false;
                                }
                                if (phase.equals(StringDecryptor.decrypt("")) && result.equals(StringDecryptor.decrypt(""))) {
                                    TTBaseVideoActivity.this.onViewClicked(TTBaseVideoActivity.this.lastClickedView);
                                    TTBaseVideoActivity.this.lastClickedView = null;
                                    return false;
                                }
                                // Two phases report one of three results. A further phase reports
                                // only for web ads; anything else falls through to true.
                                if (phase.equals(StringDecryptor.decrypt("")) || phase.equals(StringDecryptor.decrypt(""))) {
                                    if (result.equals(StringDecryptor.decrypt(""))) {
                                        EventReporter.reportMapEvent(TTBaseVideoActivity.this, TTBaseVideoActivity.this.adData, phase, StringDecryptor.decrypt(""), null);
                                        return false;
                                    } else if (result.equals(StringDecryptor.decrypt(""))) {
                                        EventReporter.reportMapEvent(TTBaseVideoActivity.this, TTBaseVideoActivity.this.adData, phase, StringDecryptor.decrypt(""), null);
                                        return false;
                                    } else if (result.equals(StringDecryptor.decrypt(""))) {
                                        EventReporter.reportMapEventSilently(TTBaseVideoActivity.this.context, TTBaseVideoActivity.this.adData, phase, StringDecryptor.decrypt(""), null);
                                        return false;
                                    }
                                } else if (phase.equals(StringDecryptor.decrypt(""))
                                        && StringDecryptor.decrypt("").equals(result)
                                        && TTBaseVideoActivity.this.adData.loaded
                                        && TTBaseVideoActivity.this.adData.loadState == 1) {
                                    EventReporter.reportMapEventSilently(TTBaseVideoActivity.this.context, TTBaseVideoActivity.this.adData, phase, StringDecryptor.decrypt(""), null);
                                    return false;
                                }
                            }
                            return true;
                        }
                    });
        }
        // The play view inside the loading view is tracked only when the ad is loaded.
        if (!(this.loadingView == null || this.loadingView.getPlayView() == null ||
                this.adData == null || !this.adData.isLoaded())) {
            this.loadingView.getPlayView().setOnClickListener(this.clickHandler);
            this.loadingView.getPlayView().setOnTouchListener(this.clickHandler);
        }
        if (!(this.adData == null || this.adData.metrics == null)) {
            if (this.adData.metrics.buttonClickable) {
                this.actionView.setOnClickListener(this.clickHandler);
                this.actionView.setOnTouchListener(this.clickHandler);
            } else {
                this.actionView.setOnClickListener(this.defaultClickListener);
            }
            // In fullScreenLayout the body flag covers the container and the title, description,
            // rating and icon views; otherwise frameClickable covers the container alone.
            if (this.fullScreenLayout) {
                if (this.adData.metrics.bodyClickable) {
                    WebViewCaptureUtils.setViewClickListener(this.adContainer, this.clickHandler,
                            StringDecryptor.decrypt(""));
                    WebViewCaptureUtils.setViewTouchListener(this.adContainer, this.clickHandler,
                            StringDecryptor.decrypt(""));
                    this.titleView.setOnClickListener(this.clickHandler);
                    this.titleView.setOnTouchListener(this.clickHandler);
                    this.descView.setOnClickListener(this.clickHandler);
                    this.descView.setOnTouchListener(this.clickHandler);
                    this.ratingBar.setOnClickListener(this.clickHandler);
                    this.ratingBar.setOnTouchListener(this.clickHandler);
                    this.appIcon.setOnClickListener(this.clickHandler);
                    this.appIcon.setOnTouchListener(this.clickHandler);
                } else {
                    WebViewCaptureUtils.setViewClickListener(this.adContainer,
                            this.defaultClickListener, StringDecryptor.decrypt(""));
                    this.titleView.setOnClickListener(this.defaultClickListener);
                    this.descView.setOnClickListener(this.defaultClickListener);
                    this.ratingBar.setOnClickListener(this.defaultClickListener);
                    this.appIcon.setOnClickListener(this.defaultClickListener);
                }
            } else if (this.adData.metrics.frameClickable) {
                WebViewCaptureUtils.setViewClickListener(this.adContainer, this.clickHandler,
                        StringDecryptor.decrypt(""));
                WebViewCaptureUtils.setViewTouchListener(this.adContainer, this.clickHandler,
                        StringDecryptor.decrypt(""));
            } else {
                WebViewCaptureUtils.setViewClickListener(this.adContainer, this.defaultClickListener,
                        StringDecryptor.decrypt(""));
            }
        }
        if (!(this.playerFrame == null || this.adData == null || this.adData.metrics == null)) {
            FrameLayout frameLayout = this.playerFrame;
            View.OnClickListener listener;
            // The start-frame flag selects tracking; otherwise a plain listener sends the player
            // frame through onViewClicked.
            if (this.adData.metrics.startFrameClickable) {
                listener = this.clickHandler;
            } else {
                listener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        TTBaseVideoActivity.this.onViewClicked(view);
                    }
                };
            }
            frameLayout.setOnClickListener(listener);
        }
        // In fullScreenLayout the bottom and right frames are shown at frameOffset height, so
        // bindViews must already have computed it; each frame has its own flag deciding between
        // tracking and plain reporting.
        if (this.fullScreenLayout) {
            if (!(this.adData.metrics == null || this.bottomFrame == null)) {
                WebViewCaptureUtils.setViewVisibility(this.bottomFrame, 0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bottomFrame.getLayoutParams();
                layoutParams.height = this.frameOffset;
                this.bottomFrame.setLayoutParams(layoutParams);
                if (this.adData.metrics.endFrameClickable) {
                    this.bottomFrame.setOnClickListener(this.clickHandler);
                    this.bottomFrame.setOnTouchListener(this.clickHandler);
                } else {
                    this.bottomFrame.setOnClickListener(this.defaultClickListener);
                }
            }
            if (!(this.adData.metrics == null || this.rightFrame == null)) {
                WebViewCaptureUtils.setViewVisibility(this.rightFrame, 0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rightFrame.getLayoutParams();
                layoutParams.height = this.frameOffset;
                this.rightFrame.setLayoutParams(layoutParams);
                if (this.adData.metrics.tailFrameClickable) {
                    this.rightFrame.setOnClickListener(this.clickHandler);
                    this.rightFrame.setOnTouchListener(this.clickHandler);
                } else {
                    this.rightFrame.setOnClickListener(this.defaultClickListener);
                }
            }
        }
        // The empty listener makes bottomLayout clickable, so taps on the card are consumed there
        // instead of reaching views underneath.
        WebViewCaptureUtils.setViewClickListener(this.bottomLayout, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        }, StringDecryptor.decrypt(""));
        // The bottom description is tracked regardless of metrics and must be non-null.
        this.bottomDesc.setOnClickListener(this.clickHandler);
        this.bottomDesc.setOnTouchListener(this.clickHandler);
    }

    /**
     * Only with useNewText: a single-color gradient with 17 dp corners and a shadow offset 3 dp
     * down, built from two parsed color strings and applied to one LinearLayout looked up by name.
     */
    final void applyBorderDecoration() {
        if (this.useNewText) {
            int[] colors = {Color.parseColor(StringDecryptor.decrypt(""))};
            int radius = WebViewCaptureUtils.dpToPxInt(this, 17.0f);
            int border = Color.parseColor(StringDecryptor.decrypt(""));
            int offset = WebViewCaptureUtils.dpToPxInt(this, 3.0f);
            ShadowGradientDrawable.Builder builder = new ShadowGradientDrawable.Builder();
            builder.color = colors[0];
            builder.shadowColor = border;
            builder.colors = colors;
            builder.cornerRadius = radius;
            builder.shadowDx = 0;
            builder.shadowDy = offset;
            ShadowGradientDrawable.apply(
                    (LinearLayout) findViewById(
                    ResourceUtils.getLayoutId(this, StringDecryptor.decrypt(""))), builder);
        }
    }

    /**
     * The same end transition as finishPlayback, but without the destroyed or finishing check or
     * the dialog dismissal. It also sets completed and delays message 500 by 100 ms. The top
     * controls and toast are hidden even on repeat calls.
     */
    final void finishWithEnd() {
        if (this.topLayout != null) {
            this.topLayout.setShowSkip(false);
            this.topLayout.setShowCountDown(false);
            this.topLayout.setShowDislike(false);
        }
        if (this.dislikeToast != null) {
            this.dislikeToast.hide();
        }
        if (this.endHandled.getAndSet(true)) {
            return;
        }
        this.completed.set(true);
        // The failure path also prepares and resets a still-playing player in the full-screen
        // subclass; completed is already true at this point.
        if (!this.loadSuccess.get() && this.adData != null && !this.adData.loaded) {
            WebViewCaptureUtils.setViewVisibility(this.webView, 8);
            WebViewCaptureUtils.setViewVisibility(this.bottomLayout, 0);
            WebViewCaptureUtils.setViewVisibility(this.coverImage, 0);
            WebViewCaptureUtils.setViewVisibility(this.coverLayout, 0);
            hideSound();
            reportLoadFailure();
            if (this instanceof TTFullScreenVideoActivity) {
                if (this.player != null && isPlayerPlaying() &&
                        this.completed.get()) {
                    this.player.prepare();
                    this.player.reset();
                }
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= 11) {
            WebViewCaptureUtils.setViewAlpha(this.webView, 0.0f);
            WebViewCaptureUtils.setViewAlpha(this.coverImage, 0.0f);
            WebViewCaptureUtils.setViewAlpha(this.coverLayout, 0.0f);
        }
        WebViewCaptureUtils.setViewVisibility(this.webView, 0);
        if (this.adData != null && this.adData.loaded) {
            Services.getSessionManager();
            int maxAge = AdWhitelist.getMaxAttempts(String.valueOf(this.sceneId));
            if (maxAge != -1) {
                if (maxAge >= 0) {
                    this.uiHandler.sendEmptyMessageDelayed(600, maxAge);
                }
            } else {
                WebViewCaptureUtils.setViewVisibility(this.coverImage,
                        0);
                WebViewCaptureUtils.setViewVisibility(this.coverLayout, 0);
            }
        } else if (this.adData != null && !this.adData.loaded) {
            Services.getSessionManager();
            int retryDelay = AdWhitelist.getRetryDelay(String.valueOf(this.sceneId));
            if (retryDelay != -1) {
                if (retryDelay >= 0) {
                    this.uiHandler.sendEmptyMessageDelayed(600, retryDelay);
                }
            } else {
                WebViewCaptureUtils.setViewVisibility(this.coverImage,
                        0);
                WebViewCaptureUtils.setViewVisibility(this.coverLayout, 0);
            }
        }
        this.uiHandler.sendEmptyMessageDelayed(500, 100L);
        sendVisibilityState(this.skipEnabled, true);
        // Unlike finishPlayback, the sound state is sent only when the bridge exists.
        if (this.webAdBridge != null) {
            this.webAdBridge.muted = true;
            sendSoundState(true);
        }
        hideSkipView();
    }

    /**
     * A touch on the page enables duration reporting and the strict-mode reward.
     */
    @Override
    public final void onPageTouched() {
        this.reportEnabled = true;
    }

    /**
     * A click on the page has the same effect as a touch.
     */
    @Override
    public final void onPageClicked() {
        this.reportEnabled = true;
    }

    /**
     * The rule's ratio, or 0 when there is no ad or no rule.
     */
    public final double getRewardAmount() {
        if (this.adData == null || this.adData.rule == null) {
            return 0.0d;
        }
        return this.adData.rule.ratio;
    }

    /**
     * Does nothing while finishing. With toastOnly set, only the toast is shown, so it must
     * already exist.
     */
    protected final void showDislikeDialog() {
        if (isFinishing()) {
            return;
        }
        if (this.toastOnly.get()) {
            this.dislikeToast.show(StringDecryptor.decrypt(""));
            return;
        }
        // The dialog and toast are created on first use and added to the content frame; the toast
        // is created only together with the dialog's first creation.
        if (this.dislikeDialog == null) {
            if (this.dislikeDialog == null) {
                this.dislikeDialog = new RewardDislikeDialog(this, this.adData);
                this.dislikeDialog.setCallback(new TTBaseVideoActivityDislikeListener(this));
                ((FrameLayout) findViewById(android.R.id.content)).addView(this.dislikeDialog);
            }
            if (this.dislikeToast == null) {
                this.dislikeToast = new RewardDislikeToast(this);
                ((FrameLayout) findViewById(android.R.id.content)).addView(this.dislikeToast);
            }
        }
        RewardDislikeDialog dialog = this.dislikeDialog;
        // The panel is attached again if it was removed, then filled and shown, and the dialog's
        // show action runs when one is set.
        if (dialog.panel.getParent() == null) {
            dialog.addView(dialog.panel);
        }
        dialog.fillPanel();
        dialog.setVisibility(View.VISIBLE);
        dialog.showing = true;
        if (dialog.showAction != null) {
            dialog.showAction.show();
        }
    }

    // 由子类实现
    abstract boolean checkRewardThresholdFlag(long position, boolean resume);

    /**
     * Called with 10000 from checkRewardThreshold and with 10001 (reward subclass) or 10002
     * (others) when the countdown reaches zero.
     */
    abstract void sendMessageDelayedLocal(int code);

    /**
     * Called from onPageStarted after the web ad's timers start and before pageReady is set.
     */
    abstract void bindViews2();

    /**
     * Called first on every click handled by the tracking clickHandler.
     */
    abstract void onAdClicked();

    /**
     * Called after every download start from the main web view.
     */
    abstract void resetPlayerState();
}
