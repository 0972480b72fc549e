package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewConfigurator
{
    private boolean allowFileAccess = true;
    private WeakReference<Context> contextRef;
    private boolean domStorageEnabled = true;
    public boolean hardwareAccelerated;
    private boolean javaScriptEnabled = true;
    private boolean loadImages = true;
    public boolean supportZoom;
    private boolean useWideViewPort;

    private WebViewConfigurator(Context context)
    {
        supportZoom = true;
        hardwareAccelerated = true;
        useWideViewPort = true;
        contextRef = new WeakReference<>(context);
    }

    public static WebViewConfigurator create(Context context)
    {
        return new WebViewConfigurator(context);
    }

    private static void enableMediaPlayback(WebSettings websettings)
    {
        try
        {
            if (Build.VERSION.SDK_INT >= 17)
                websettings.setMediaPlaybackRequiresUserGesture(false);
        }
        catch (Throwable throwable)
        {
            Logger6.logError();
        }
    }

    public static void removeJsInterfaces(WebView webview)
    {
        try
        {
            webview.removeJavascriptInterface(StringDecryptor.decrypt(""));
            webview.removeJavascriptInterface(StringDecryptor.decrypt(""));
            webview.removeJavascriptInterface(StringDecryptor.decrypt(""));
        }
        catch (Throwable throwable)
        {
            Logger6.logError();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void apply(WebView webview)
    {
        if (webview == null || contextRef.get() == null)
            return;
        removeJsInterfaces(webview);
        WebSettings websettings = webview.getSettings();
        enableMediaPlayback(websettings);
        if (websettings == null)
            return;
        try
        {
            websettings.setJavaScriptEnabled(true);
        }
        catch (Exception exception1)
        {
            exception1.printStackTrace();
        }
        try
        {
            if (supportZoom)
            {
                websettings.setSupportZoom(true);
                websettings.setBuiltInZoomControls(true);
            } else
            {
                websettings.setSupportZoom(false);
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
        websettings.setLoadWithOverviewMode(true);
        websettings.setUseWideViewPort(useWideViewPort);
        websettings.setDomStorageEnabled(domStorageEnabled);
        websettings.setAllowFileAccess(allowFileAccess);
        websettings.setBlockNetworkImage(!loadImages);
        try
        {
            if (Build.VERSION.SDK_INT >= 11 && !hardwareAccelerated)
            {
                webview.setLayerType(WebView.LAYER_TYPE_NONE, null);
                return;
            }
            if (Build.VERSION.SDK_INT >= 16 && hardwareAccelerated)
                webview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        }
        catch (Throwable throwable1)
        {
            throwable1.printStackTrace();
        }
    }
}
