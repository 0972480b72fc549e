/*
 * Shows a NativeExpressView as an interstitial ad in a dialog. The constructor builds the view and
 * wires a backup renderer, an event host (only for ad type 4), an EmptyView that reports focus,
 * attach and show changes, and the click handlers. show(Activity) later builds an AdDialog around
 * the view on its first call and displays it. State moves through shared fields: onBackup creates
 * defaultView, show() gives it the dialog, and the listeners stored by setAdListener or
 * setRenderListener are called from the show and dismiss callbacks.
 */
package com.elnorel.spycatsquad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告
 */
public final class InterstitialAdView extends BaseAdView {
    /**
     * Handed to eventHost.setReporter at the end of the constructor.
     */
    private AppDownloadListener adInfo;
    /**
     * Created on the first setDislikeListener call with non-null arguments, then reused.
     */
    private DislikeDialogHelper dislikeDialog;
    /**
     * Non-null only when the ad slot's adType is 4; every use is null-checked.
     */
    EventHost eventHost;
    /**
     * Built on the first show() call and reused by later calls.
     */
    Dialog dialog;
    /**
     * Set only when the express view falls back to backup rendering; show() hands it the dialog.
     */
    DefaultView defaultView;
    /**
     * setAdListener stores the same object in renderListener too.
     */
    ExpressAd.ExpressAdListener adListener;
    /**
     * Passed to every reporter, handler and positioner created here.
     */
    String logTag = StringDecryptor.decrypt("");
    AdRecord adSlot;
    /**
     * The dialog's ad container, assigned when onContainerReady runs.
     */
    FrameLayout container;
    final Context context;
    ExpressAd.ExpressAdRenderListener renderListener;
    NativeExpressView expressView;

    public InterstitialAdView(Context context, AdRecord adSlot, MediaConfig adConfig) {
        this.context = context;
        this.adSlot = adSlot;
        expressView = new NativeExpressView(context, adSlot, adConfig, logTag);
        // Local final alias of the field, used by the rest of the constructor.
        final NativeExpressView expressView = this.expressView;
        this.adSlot = adSlot;
        // eventHost is assigned after this listener is set, but the callback reads the field when
        // it fires, so it sees the later value.
        expressView.setBackupListener(new BackupListener() {
            @Override
            public final boolean onBackup(NativeExpressView expressView) {
                //替补渲染
                InterstitialAdView.this.expressView.clearContent();
                // The backup renderer draws into the cleared express view using the same event
                // host, and the callback returns true.
                defaultView = new DefaultView(expressView.getContext());
                defaultView.render(InterstitialAdView.this.adSlot, InterstitialAdView.this.expressView, eventHost);
                return true;
            }
        });
        //绑定事件
        eventHost = adSlot.adType == 4 ?
                AdControllerFactory.create(context, adSlot, logTag) : null;
        // The host is stopped first, then attached only when the view's context is an Activity.
        if (eventHost != null) {
            eventHost.stop();
            if (expressView.getContext() != null && expressView.getContext() instanceof Activity) {
                eventHost.attach((Activity) expressView.getContext());
            }
        }
        // An existing EmptyView child is reused, so only one tracker sits in the view; if none is
        // found, one is created and added.
        EmptyView emptyView = null;
        for (int i = 0; i < expressView.getChildCount(); i++) {
            View viewChildAt = expressView.getChildAt(i);
            if (viewChildAt instanceof EmptyView) {
                emptyView = (EmptyView) viewChildAt;
                break;
            }
        }
        if (emptyView == null) {
            emptyView = new EmptyView(expressView);
            expressView.addView(emptyView);
        }
        // Without an event host the EmptyView still reports shows, but no host is bound to it.
        if (eventHost != null) {
            eventHost.bindView(emptyView);
        }
        // The callbacks map to host calls: focus lost calls pause, focus gained calls stop, detach
        // calls resume, attach calls start2.
        emptyView.setCallback(new EmptyView.Callback() {
            @Override
            public final void onWindowFocusChanged(boolean z) {
                StringDecryptor.decrypt("");
                AdLogger.log(StringDecryptor.decrypt("") + z);
                if (eventHost != null) {
                    if (!z) {
                        if (eventHost != null) {
                            eventHost.pause();
                        }
                    } else if (eventHost != null) {
                        eventHost.stop();
                    }
                }
            }

            @Override
            public final void onDetached() {
                if (eventHost != null) {
                    eventHost.resume();
                }
            }

            @Override
            public final void onAttached() {
                if (eventHost != null) {
                    eventHost.start2();
                }
            }

            @Override
            public final void onShow(View view) {
                StringDecryptor.decrypt("");
                AdLogger.log(StringDecryptor.decrypt(""));
                // Single-entry event map whose value is 1 for a dynamically rendered view and 0
                // otherwise.
                Map<String, Object> adEventJsonData = new HashMap<String, Object>();
                adEventJsonData.put(StringDecryptor.decrypt(""), InterstitialAdView.this.expressView.isDynamicRender() ? 1 : 0);
                EventReporter.reportMapEventByKey(context, adSlot, logTag, adEventJsonData);
                if (renderListener != null) {
                    renderListener.onAdShow(view, adSlot.adType);
                }
                // The skip view is attached only when the slot allows skipping.
                if (adSlot.skipAllowed) {
                    AppUtils.attachSkipView(adSlot, view);
                }
                // getAndSet(true) returns false only on the first call, so the web view report is
                // sent at most once per instance.
                if (!impressionRecorded.getAndSet(true)) {
                    if (InterstitialAdView.this.expressView != null) {
                        WebViewCaptureUtils.reportWebViewShown(context, InterstitialAdView.this.adSlot, logTag,
                                InterstitialAdView.this.expressView.getWebView());
                    }
                }
                // Unlike the web view report, the show report and impression URLs go out on every
                // onShow.
                if (InterstitialAdView.this.expressView != null) {
                    InterstitialAdView.this.expressView.reportShow();
                    InterstitialAdView.this.expressView.sendImpressionUrls();
                }
            }
        });
        // Plain clicks on the express view go through this handler, which shares the event host.
        AdClickHandler adClickHandler = new AdClickHandler(context, adSlot, logTag, 3);
        adClickHandler.setAnchorView(expressView);
        adClickHandler.setTracker(eventHost);
        expressView.setClickListener(adClickHandler);
        //点击创意广告
        BasePositioner positioner = new BasePositioner(context, adSlot, logTag, 3);
        positioner.setAnchorView(expressView);
        positioner.setTracker(eventHost);
        // Indices 2, 3 and 5 dismiss the dialog and all others are ignored; before the first
        // show() there is no dialog, so nothing happens.
        positioner.setCallback(new ViewTouchTracker.IndexListener() {
            @Override
            public final void onIndex(int index) {
                switch (index) {
                    case 2:
                    case 3:
                    case 5:
                        if (dialog != null) {
                            //直接关闭
                            dialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        this.expressView.setClickCreativeListener(positioner);
        // Runs last, after the event host has been bound to the EmptyView.
        if (eventHost != null) {
            eventHost.setReporter(adInfo);
        }
        //是否检查上报显示
        emptyView.setNeedCheckingShow(true);
    }

    @Override
    public final View getView() {
        return expressView;
    }

    @Override
    public final void show(Activity curActivity) {
        // A null or finishing Activity is ignored without any callback.
        if (curActivity == null || curActivity.isFinishing()) {
            return;
        }
        // Called off the main thread, the method logs and returns without showing.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            StringDecryptor.decrypt("");
            AdLogger.logNotMainThread();
            return;
        }
        // The dialog is built once, bound to the first Activity passed in; later calls with
        // another Activity reuse it.
        if (dialog == null) {
            dialog = new AdDialog(curActivity);
            // On dismiss the event host is resumed, a basic event is reported and the ad
            // listener's onAdDismiss is called.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    if (eventHost != null) {
                        eventHost.resume();
                    }
                    EventReporter.reportBasicEvent(context, adSlot,
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    if (adListener != null) {
                        adListener.onAdDismiss();
                    }
                    StringDecryptor.decrypt("");
                    AdLogger.log(StringDecryptor.decrypt(""));
                }
            });
            // The cast is safe because the dialog was just created as an AdDialog.
            final AdDialog adDialog = (AdDialog) dialog;
            // With nativeMode true, the visibility choices below show the ad container and hide
            // the top image, bottom image and title.
            adDialog.nativeMode = true;
            adDialog.listener = new AdDialog.ContainerListener() {
                @Override
                public final void onContainerReady(FrameLayout container) {
                    // 将NativeExpressView添加到容器中
                    InterstitialAdView.this.container = container;
                    // The express view fills the container at MATCH_PARENT in both directions.
                    InterstitialAdView.this.container.addView(expressView,
                            new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT));
                }

                @Override
                public final void onClose() {
                    // 处理关闭事件
                    if (dialog != null) {
                        // Dismissing triggers the OnDismissListener set above.
                        dialog.dismiss();
                    }
                }

            };
            // Touching outside does not cancel, and AdDialog ignores the back key, so the dialog
            // closes only through dismiss().
            adDialog.setCancelable(false);
            //设置内容
            adDialog.contentView = LayoutInflater.from(adDialog.context).inflate(
                    ResourceUtils.getStyleId(adDialog.context, StringDecryptor.decrypt("")),
                    null);
            // All five lookups below must find their views, because their results are used without
            // null checks.
            adDialog.setContentView(adDialog.contentView);
            adDialog.topImage = (ImageView) adDialog.contentView.findViewById(
                    ResourceUtils.getLayoutId(adDialog.context, StringDecryptor.decrypt("")));
            adDialog.closeButton = (ImageView) adDialog.contentView.findViewById(ResourceUtils.getLayoutId(adDialog.context, StringDecryptor.decrypt("")));
            adDialog.bottomImage = (ImageView) adDialog.contentView.findViewById(ResourceUtils.getLayoutId(adDialog.context, StringDecryptor.decrypt("")));
            adDialog.titleText = (TextView) adDialog.contentView.findViewById(ResourceUtils.getLayoutId(adDialog.context, StringDecryptor.decrypt("")));
            adDialog.adContainer = (FrameLayout) adDialog.contentView.findViewById(ResourceUtils.getLayoutId(adDialog.context, StringDecryptor.decrypt("")));
            //设置大小
            int screenWidth = WebViewCaptureUtils.getScreenWidth(adDialog.context);
            int imgWidth = screenWidth / 3;
            adDialog.topImage.setMaxWidth(screenWidth);
            adDialog.topImage.setMinimumWidth(imgWidth);
            adDialog.topImage.setMinimumHeight(imgWidth);
            adDialog.adContainer.setMinimumWidth(imgWidth);
            adDialog.adContainer.setMinimumHeight(imgWidth);
            adDialog.topImage.setVisibility(adDialog.nativeMode ? View.GONE : View.VISIBLE);
            adDialog.closeButton.setVisibility(View.VISIBLE);
            adDialog.bottomImage.setVisibility(adDialog.nativeMode ? View.GONE : View.VISIBLE);
            adDialog.titleText.setVisibility(adDialog.nativeMode ? View.GONE : View.VISIBLE);
            adDialog.adContainer.setVisibility(adDialog.nativeMode ? View.VISIBLE : View.GONE);
            //设置位置
            int margin = (int) WebViewCaptureUtils.pxToDp(adDialog.context, 15.0f);
            WebViewCaptureUtils.setMargins(adDialog.closeButton, margin, margin, margin, margin);
            // The close button goes through listener.onClose, which dismisses the dialog.
            adDialog.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (adDialog.listener != null) {
                        adDialog.listener.onClose();
                    }
                }
            });
            // The listener was assigned just above, so the express view is added to the container
            // exactly once per dialog.
            if (adDialog.listener != null) {
                adDialog.listener.onContainerReady(adDialog.adContainer);
            }
        }

        // Runs on every show() call, so a backup view rendered before the dialog existed still
        // gets it.
        if (defaultView != null) {
            defaultView.dialog = dialog;
        }

        // Avoids showing the reused dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public final void setDislikeListener(Activity activity, DislikeCallback dislikeSelectListener) {
        // If either argument is null, the call does nothing.
        if (dislikeSelectListener != null && activity != null) {
            if (dislikeDialog == null) {
                dislikeDialog = new DislikeDialogHelper(activity, adSlot);
            }
            // Each call replaces the select listener on the shared helper.
            dislikeDialog.selectListener = dislikeSelectListener;
            if (expressView != null) {
                expressView.setDislike(dislikeDialog);
            }
        }
    }

    @Override
    public final void setAdListener(ExpressAd.ExpressAdListener expressAdListener) {
        // One object serves as both listeners; a later setRenderListener replaces only the render
        // side and keeps adListener.
        adListener = expressAdListener;
        renderListener = expressAdListener;
        expressView.setExpressInteractionListener(expressAdListener);
    }

    @Override
    public final void setRenderListener(ExpressAd.ExpressAdRenderListener adRenderListener) {
        renderListener = adRenderListener;
        expressView.setExpressInteractionListener(adRenderListener);
    }

    @Override
    public final int getAdType() {
        // Returns -1 when there is no ad slot.
        if (adSlot != null) {
            return this.adSlot.adType;
        }
        return -1;
    }

    @Override
    public final void destroy() {
        // The wrapped view is destroyed; the dialog and event host are left untouched.
        expressView.destroy();
    }

    @Override
    public final void pause() {
        if (expressView != null) {
            // Pausing only forwards to renderIfAttached on the express view.
            expressView.renderIfAttached();
        }
    }
}
