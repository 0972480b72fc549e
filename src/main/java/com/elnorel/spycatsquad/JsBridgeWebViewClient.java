package com.elnorel.spycatsquad;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class JsBridgeWebViewClient extends WebViewClient {
    protected final WebAdBridge adContext;
    protected final Context context;
    protected boolean injectScripts = true;
    protected final String pageKey;
    protected WebViewStats stats;
    protected boolean trackPageLoads = true;

    public JsBridgeWebViewClient(Context context, WebAdBridge ad, String trackingKey, WebViewStats stats) {
        this.context = context;
        this.adContext = ad;
        this.pageKey = trackingKey;
        this.stats = stats;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (Logger6.isEnabled()) {
            StringDecryptor.decrypt("");
            Logger6.log(StringDecryptor.decrypt("") + url);
        }
        WebViewStats stats = this.stats;
        if (stats != null) {
            StringDecryptor.decrypt("");
            Logger6.info(StringDecryptor.decrypt("") + url);
            if (!(view == null || stats.reported)) {
                stats.reported = true;
                WebViewHelper.evaluate(view, StringDecryptor.decrypt(""));
                if (stats.isTracked(url)) {
                    stats.url = url;
                    WebViewHelper.evaluate(view, StringDecryptor.decrypt(""));
                    stats.requestCount.incrementAndGet();
                }
            }
            if (stats.state != 3) {
                stats.state = 2;
            }
            boolean logEvent = stats.state == 2;
            if (logEvent) {
                long timeToRenderInMillis = stats.lastRenderTime - stats.lastLoadTime;
                if (!stats.finished) {
                    stats.finished = true;
                    JSONObject data = new JSONObject();
                    try {
                        data.put(StringDecryptor.decrypt(""), timeToRenderInMillis);
                    } catch (Exception unused) {
                    }
                    stats.logEvent(StringDecryptor.decrypt(""), data);
                }
            } else if (!stats.failed) {
                stats.failed = true;
                JSONObject data = new JSONObject();
                try {
                    data.put(StringDecryptor.decrypt(""), stats.errorCode);
                    data.put(StringDecryptor.decrypt(""), stats.errorMessage);
                } catch (Exception unused2) {
                }
                stats.logEvent(StringDecryptor.decrypt(""), data);
            }
        }
        if (view != null && this.trackPageLoads) {
            try {
                String jsSDKImpl = Services.getSessionManager().template;
                String str = this.pageKey;
                String script;
                if (!TextUtils.isEmpty(jsSDKImpl) && !TextUtils.isEmpty(str) && !StringDecryptor.decrypt("").equals(str)
                        && jsSDKImpl.contains(StringDecryptor.decrypt(""))) {
                    String filled = jsSDKImpl.replace(StringDecryptor.decrypt(""), str);
                    script = StringDecryptor.decrypt("") + filled
                            + StringDecryptor.decrypt("");
                } else {
                    script = null;
                }
                if (!TextUtils.isEmpty(script)) {
                    WebViewHelper.evaluate(view, script);
                }
            } catch (Throwable unused3) {
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewStats stats = this.stats;
        if (stats != null) {
            StringDecryptor.decrypt("");
            Logger6.info(StringDecryptor.decrypt("") + url);
            if (!stats.started) {
                stats.started = true;
                stats.logEvent(StringDecryptor.decrypt(""), new JSONObject());
            }
        }
        if (this.injectScripts) {
            boolean canUseHardwareAcceleratedVersion = Build.VERSION.SDK_INT >= 19;
            WebViewConfigurator c = WebViewConfigurator.create(this.context);
            c.hardwareAccelerated = canUseHardwareAcceleratedVersion;
            c.removeJsInterfaces(view);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        WebViewStats stats = this.stats;
        if (stats != null) {
            stats.recordError(errorCode, description, failingUrl);
        }
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        WebViewStats stats = this.stats;
        if (stats != null && error != null) {
            stats.recordError(error.getErrorCode(), String.valueOf(error.getDescription()), null);
        }
    }

    @Override
    @TargetApi(21)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(view, request, response);
        WebViewStats stats = this.stats;
        if (stats != null && response != null) {
            stats.recordError(response.getStatusCode(), String.valueOf(response.getReasonPhrase()), null);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        if (this.stats != null) {
            int code = 0;
            String desc = StringDecryptor.decrypt("");
            if (error != null) {
                try {
                    code = error.getPrimaryError();
                    desc = StringDecryptor.decrypt("") + error;
                } catch (Throwable unused) {
                }
            }
            this.stats.recordError(code, desc, null);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        RequestRecord resourceRequest;
        WebViewStats stats = this.stats;
        if (stats != null && request != null && !TextUtils.isEmpty(request.getUrl().toString())) {
            String url = request.getUrl().toString();
            if (stats.isTracked(url)) {
                if (stats.resources == null) {
                    stats.resources = new ConcurrentHashMap<>();
                }
                if (stats.resources.containsKey(url)) {
                    resourceRequest = stats.resources.get(url);
                } else {
                    resourceRequest = new RequestRecord();
                    stats.resources.put(url, resourceRequest);
                    resourceRequest.url = url;
                }
                resourceRequest.headers = request.getRequestHeaders();
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean stopLoading;
        StringDecryptor.decrypt("");
        Logger6.info(StringDecryptor.decrypt("") + url);
        try {
            Uri parsed = Uri.parse(url);
            String scheme = parsed.getScheme().toLowerCase();
            if (StringDecryptor.decrypt("").equals(scheme)) {
                DeepLinkHandler.handle(parsed, this.adContext);
                return true;
            }
            if (StringDecryptor.decrypt("").equals(scheme) && this.adContext != null && this.adContext.currentAd != null) {
                AdDownloadModel trackingContext = AnalyticsEventBuilder.create(AppUtils.getAdTypeKey(this.adContext.adType), this.adContext.currentAd).build();
                AdEventTracker downloader = DownloadInitializer.getDownloader();
                if (downloader.deepLinkHandler == null) {
                    downloader.deepLinkHandler = DownloadLinkHandler.getInstance();
                }
                if (downloader.deepLinkHandler.handle(this.context, parsed, trackingContext)) {
                    return true;
                }
            }
            if (!NetworkUtils2.isValidNetworkName(url)) {
                Intent i = new Intent(StringDecryptor.decrypt(""));
                i.setData(parsed);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityLauncher.start(this.context, i, null);
                return true;
            }
        } catch (Exception e) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            Logger6.logError();
            WebAdBridge ad = this.adContext;
            if (ad != null && ad.currentAd != null) {
                if (ad.currentAd.mode == 1) {
                    stopLoading = true;
                } else {
                    stopLoading = false;
                }
                if (stopLoading) {
                    return true;
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
