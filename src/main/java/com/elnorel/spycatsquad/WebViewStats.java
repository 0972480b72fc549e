/*
 * Collects load statistics for one WebView page: state, error code and message, start and end
 * times, a progress percent and HTML content reported by the page. On API 19 and higher, a
 * JavaScript interface lets the page supply its URL, HTML by path and a percent string. markStart
 * and markEnd mark the load, and markEnd logs an event with state, duration and progress through
 * logEvent when tracking is enabled. release hands the collected HTML records to Reporter under a
 * session or network condition, then drops the WebView reference.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.widget.webview.a.WebResourceType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewStats {
    public String errorMessage;
    public JSONObject extraInfo;
    /**
     * State starts at 1, recordError sets it to 3, and markEnd treats only 2 as success.
     */
    public int state = 1;
    public boolean started = false;
    public boolean finished = false;
    public boolean failed = false;
    public int errorCode;
    public String category;
    private long startTime;
    private long endTime;
    public long lastLoadTime;
    public long lastRenderTime;
    public boolean reported;
    /**
     * Percent from 0 to 100, set by readPercent on the JavaScript interface thread; an
     * AtomicInteger lets other threads read it.
     */
    AtomicInteger progress;
    public boolean enabled;
    WebView webView;
    /**
     * pendingResources lists records in arrival order for reporting, while resources maps each
     * path to its single record.
     */
    List<RequestRecord> pendingResources;
    public ConcurrentHashMap<String, RequestRecord> resources;
    private final Context context;
    private final AdRecord config;
    public AtomicInteger requestCount;
    public String url;

    public WebViewStats(Context context, AdRecord config, WebView webView) {
        this.context = context;
        this.config = config;
        this.webView = webView;
        this.errorCode = -1;
        this.category = StringDecryptor.decrypt("");
        this.startTime = 0L;

        this.endTime = 0L;
        this.lastLoadTime = 0L;
        this.lastRenderTime = 0L;
        this.reported = false;
        this.progress = new AtomicInteger(0);
        this.enabled = false;
        this.requestCount = new AtomicInteger(0);
        this.url = "";
        this.pendingResources = new ArrayList<>();
        this.resources = new ConcurrentHashMap<>();
        // The bridge is added only on API 19 and higher, and webView must be non-null there.
        if (Build.VERSION.SDK_INT >= 19) {
            this.webView.addJavascriptInterface(new JsBridge(), StringDecryptor.decrypt(""));
        }

    }

    private void reportResources() {
        if (this.pendingResources != null && this.pendingResources.size() != 0) {
            // Reports only when the session manager is inactive or the network type check returns
            // 4; otherwise the records are kept and nothing is sent.
            if (!Services.getSessionManager().isActive() || NetworkUtils2.getNetworkType3(Services.getAppContext()) == 4) {
                Reporter.getInstance().reportAsync(this.pendingResources, this.config, this.extraInfo);
            }

        }
    }

    public final void markStart() {
        StringDecryptor.decrypt("");
        Logger6.log(StringDecryptor.decrypt(""));
        // markStart must run before markEnd; otherwise startTime stays 0 and the duration equals
        // the current epoch time.
        this.startTime = System.currentTimeMillis();
    }

    public final void recordError(int code, String msg, String extraMsg) {
        StringDecryptor.decrypt("");
        Logger6.log(StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + msg
                + StringDecryptor.decrypt("") + extraMsg);
        // extraMsg only appears in the log; the code and message are stored for later use.
        this.state = 3;
        this.errorCode = code;
        this.errorMessage = msg;
    }

    public final void logEvent(String eventType, JSONObject event) {
        // Nothing is logged unless tracking is enabled, a config exists and eventType is
        // non-empty.
        if (this.enabled && this.config != null && !TextUtils.isEmpty(eventType)) {
            try {
                // Adds two 1/0 flags to the caller's event object: whether the config is loaded
                // and whether Callbacks allows it.
                event.put(StringDecryptor.decrypt(""), this.config.loaded ? 1 : 0);
                event.put(StringDecryptor.decrypt(""), !Callbacks.getInstance().isAllowed(this.config) ? 0 : 1);
            } catch (JSONException ignored) {
            }

            JSONObject data = null;

            try {
                data = new JSONObject();
                // The event is nested as a JSON string inside a new wrapper object instead of as a
                // nested object.
                data.put(StringDecryptor.decrypt(""), event.toString());
            } catch (JSONException ignored) {

            }

            StringDecryptor.decrypt("");
            Logger6.log(StringDecryptor.decrypt("") + this.category + StringDecryptor.decrypt("") + eventType
                    + StringDecryptor.decrypt("") + data);
            EventReporter.reportOptionalJsonEvent(this.context, this.config, this.category, eventType, data);
        }
    }

    public final boolean isTracked(String requestUrl) {
        // A URL counts only when the config has non-zero priority, the resource is HTML and the
        // session manager's pollInterval exceeds requestCount: pollInterval 3 and requestCount 2
        // give true, but requestCount 3 gives false.
        if (!TextUtils.isEmpty(requestUrl) && this.config != null && this.config.priority != 0) {
            if (WebResourceType.getResourceType(requestUrl) != WebResourceType.Kind.HTML) {
                return false;
            } else {
                AdWhitelist sessionManager = Services.getSessionManager();
                return sessionManager != null ? sessionManager.pollInterval > this.requestCount.get() : false;
            }
        } else {
            return false;
        }
    }

    public final void markEnd() {
        StringDecryptor.decrypt("");
        Logger6.log(StringDecryptor.decrypt(""));
        boolean success = this.state == 2;
        this.endTime = System.currentTimeMillis();
        long duration = this.endTime - this.startTime;
        JSONObject event = new JSONObject();

        try {
            event.put(StringDecryptor.decrypt(""), this.state);
            event.put(StringDecryptor.decrypt(""), duration);
            // Progress is reported only on success: state 2 with progress 80 reports 80, while
            // state 3 reports 0.
            event.put(StringDecryptor.decrypt(""), success ? this.progress.get() : 0);
        } catch (JSONException ignored) {
        }

        this.logEvent(StringDecryptor.decrypt(""), event);
    }

    public final void release() {
        StringDecryptor.decrypt("");
        Logger6.log(StringDecryptor.decrypt(""));
        this.reportResources();
        // Clearing the reference makes readPercent log a height of 0 from then on.
        this.webView = null;
    }

    final class JsBridge {
        private JsBridge() {
        }

        @JavascriptInterface
        public final String getUrl() {
            return WebViewStats.this.url;
        }

        @JavascriptInterface
        public final void readHtml(String path, String html) {
            // Calls with an empty path or HTML are ignored.
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(html)) {
                if (WebViewStats.this.resources == null) {
                    WebViewStats.this.resources = new ConcurrentHashMap<>();
                }

                RequestRecord info;
                // A repeated path reuses its record and overwrites its content, but the record is
                // added to pendingResources again, so it can appear in the list more than once.
                if (WebViewStats.this.resources.containsKey(path)) {
                    info = WebViewStats.this.resources.get(path);
                } else {
                    info = new RequestRecord();
                    WebViewStats.this.resources.put(path, info);
                    info.name = path;
                }

                info.content = html;
                if (WebViewStats.this.pendingResources == null) {
                    WebViewStats.this.pendingResources = new ArrayList<>();
                }

                WebViewStats.this.pendingResources.add(info);
            }

        }

        @JavascriptInterface
        public final void readPercent(String msg) {
            StringDecryptor.decrypt("");
            StringBuilder builder = new StringBuilder(StringDecryptor.decrypt(""));
            int height;
            // After release the WebView is gone, so the logged height falls back to 0.
            if (WebViewStats.this.webView == null) {
                height = 0;
            } else {
                height = WebViewStats.this.webView.getMeasuredHeight();
            }

            Logger6.log(builder.append(height).toString());
            StringDecryptor.decrypt("");
            Logger6.log(StringDecryptor.decrypt("") + msg);

            int percent;
            try {
                // The percent string is parsed as a float and truncated, then clamped to 0 to 100:
                // "87.6" gives 87, "150" gives 100 and "-5" gives 0. Null or unparsable input
                // gives 0.
                percent = Float.valueOf(msg).intValue();
                if (percent > 100) {
                    percent = 100;
                } else if (percent < 0) {
                    percent = 0;
                }
            } catch (Throwable ignored) {
                percent = 0;
            }

            WebViewStats.this.progress.set(percent);
        }
    }
}
