/*
 * Static WebView helpers. captureOnFinish acts only for a finishing Activity: it loads a
 * replacement URL and, when captureMode is positive, lays a full-size bitmap snapshot over the
 * root view. release detaches the clients, removes the view from its parent, and destroys it.
 * evaluate runs script by the method the API level supports. Two flags are computed from the API
 * level, a feature gate and the device model when the class loads, and two string sets are filled
 * then too.
 */
package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.HashSet;

/**
 * WebView 공통 유틸
 * 닫기 캡처 / 안전 해제가 한 곳에.
 */
public final class WebViewHelper {

    // API 16 이상이고 기능 게이트가 켜져 있으면 true
    private static final boolean featureEnabled;

    // featureEnabled 이거나, API 16 에서 특정 모델과 일치하면 true
    private static final boolean extendedMode;

    static {
        // Evaluated once at class load; the && skips FeatureGate below API 16.
        featureEnabled = (Build.VERSION.SDK_INT >= 16) && FeatureGate.isEnabled();
        // Also true on API 16 devices whose Build.MODEL equals the decrypted string.
        extendedMode = featureEnabled
                || (Build.VERSION.SDK_INT == 16 && StringDecryptor.decrypt("").equals(Build.MODEL));
    }

    private static int loadState = -1;
    private static int errorState = -1;
    private static int captureMode = -1;
    private static Handler handler = null;

    private static final HashSet<String> matchEntries;
    static {
        matchEntries = new HashSet<>();
        matchEntries.add(StringDecryptor.decrypt(""));
        matchEntries.add(StringDecryptor.decrypt(""));
        matchEntries.add(StringDecryptor.decrypt(""));
        matchEntries.add(StringDecryptor.decrypt(""));
        matchEntries.add(StringDecryptor.decrypt(""));
        matchEntries.add(StringDecryptor.decrypt(""));
    }

    private static final HashSet<String> extraMatchEntries;
    static {
        extraMatchEntries = new HashSet<>();
        extraMatchEntries.add(StringDecryptor.decrypt(""));
        extraMatchEntries.add(StringDecryptor.decrypt(""));
        extraMatchEntries.add(StringDecryptor.decrypt(""));
        extraMatchEntries.add(StringDecryptor.decrypt(""));
        extraMatchEntries.add(StringDecryptor.decrypt(""));
        extraMatchEntries.add(StringDecryptor.decrypt(""));
    }

    /** 액티비티가 종료 중이면 WebView에 다른 URL을 로드하고, 캡처 모드에서는 현재 화면을 이미지로 덮습니다. */
    public static void captureOnFinish(Context ctx, WebView wv) {
        if (ctx == null || wv == null) return;
        if (!(ctx instanceof Activity)) return;
        Activity activity = (Activity) ctx;
        // 액티비티가 종료 중일 때만 처리합니다.
        if (activity.isFinishing()) {
            try {
                wv.loadUrl(StringDecryptor.decrypt(""));
                // The snapshot runs only when captureMode is positive; its initial -1 skips it.
                if (captureMode > 0) {
                    View decride = wv.getRootView();
                    if (decride instanceof ViewGroup) {
                        // Takes the root's first child; with no children this is null, and the
                        // resulting exception is caught below.
                        View winView = ((ViewGroup) decride).getChildAt(0);
                        winView.setDrawingCacheEnabled(true);
                        // createBitmap copies the cache, so the bitmap stays valid after the cache
                        // is disabled on the next line.
                        Bitmap bmp = Bitmap.createBitmap(winView.getDrawingCache());
                        winView.setDrawingCacheEnabled(false);
                        ImageView frameview = new ImageView(activity);
                        frameview.setImageBitmap(bmp);
                        frameview.setVisibility(View.VISIBLE);
                        ((ViewGroup) decride).addView(frameview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            } catch (Exception e) {}
        }
    }

    /** 클라이언트를 떼고 부모에서 제거한 뒤 WebView를 안전하게 해제합니다. */
    public static void release(WebView wv) {
        if (wv == null) return;
        // Clients are detached first so no callbacks reach them during teardown.
        wv.setWebChromeClient(null);
        wv.setWebViewClient(null);
        ViewParent p = wv.getParent();
        // instanceof already excludes null, so the null check adds nothing.
        if (p != null && p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(wv);
        }
        // Child views are removed before destroy; any error from destroy is swallowed.
        wv.removeAllViews();
        try { wv.destroy(); } catch (Throwable t) {}
    }

    /** Runs {@code js} in the page. */
    public static void evaluate(WebView wv, String js) {
        if (wv == null || js == null) return;
        // API 19 and later use evaluateJavascript; the null callback discards the result.
        if (Build.VERSION.SDK_INT >= 19) {
            wv.evaluateJavascript(js, null);
        } else {
            // Older releases run the script as a javascript: URL, which gives no result back.
            wv.loadUrl("javascript:" + js);
        }
    }
}
