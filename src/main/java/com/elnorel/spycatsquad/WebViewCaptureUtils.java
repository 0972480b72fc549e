package com.elnorel.spycatsquad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen and view measures for the ad views and click reports.
 */
public final class WebViewCaptureUtils {

    public static int dpToPxInt(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    public static int[] getScreenSize(Context context) {
        if (context == null) {
            return new int[]{0, 0};
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    public static int[] getViewSize(View view) {
        return view == null ? new int[]{0, 0} : new int[]{view.getWidth(), view.getHeight()};
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            ((android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /** Shows the view, fading it in. */
    public static void fadeIn(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(300L).start();
        }
    }

    /** Fades the view out, then hides it. */
    public static void fadeOutAndHide(final View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).setDuration(300L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                }
            }).start();
        }
    }

    public static int getRealScreenWidth(android.app.Activity activity) {
        android.graphics.Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        return bounds.width();
    }

    public static int getRealScreenHeight(android.app.Activity activity) {
        android.graphics.Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        return bounds.height();
    }

    /** Sets the click listener; {@code tag} names the click target in logs. */
    public static void setViewClickListener(View view, View.OnClickListener listener, String tag) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setViewTouchListener(View view, View.OnTouchListener listener, String tag) {
        if (view != null) {
            view.setOnTouchListener(listener);
        }
    }

    /** Once an express ad is shown, uploads a capture of its template WebView (none for native renders). */
    public static void reportWebViewShown(Context context, AdRecord ad, String tag, android.webkit.WebView webView) {
        if (webView == null || ad == null || webView.getWidth() <= 0 || webView.getHeight() <= 0) {
            return;
        }
        final android.graphics.Bitmap capture = android.graphics.Bitmap.createBitmap(webView.getWidth(), webView.getHeight(),
                android.graphics.Bitmap.Config.RGB_565);
        webView.draw(new android.graphics.Canvas(capture));
        final String name = tag;
        final String id = ad.uniqueId;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Services.getLocalStore().handleImage(1, name, id, capture);
            }
        });
    }
}
