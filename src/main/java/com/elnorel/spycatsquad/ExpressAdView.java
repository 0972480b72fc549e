package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base native-express ad view host.
 */
public class ExpressAdView extends BaseAdView {
    protected final Context context;
    protected NativeExpressView expressView;
    protected AdRecord adSlot;
    protected String adSlotId = StringDecryptor.decrypt("");
    private DislikeCallback dislikeCallback;
    private AppDownloadListener viewabilityChecker;
    EventHost adStateHandler;
    DislikeDialogHelper innerDislike;
    BaseDialog outerDislike;
    ExpressAd.ExpressAdRenderListener interactionListener;

    public ExpressAdView(Context context, AdRecord adSlot, MediaConfig adSlotNew) {
        this.context = context;
        this.adSlot = adSlot;
        init(context, adSlot, adSlotNew);
    }

    private static EmptyView findEmptyView(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EmptyView) {
                return (EmptyView) child;
            }
        }
        return null;
    }

    private EventHost createHandler(AdRecord adSlot) {
        if (adSlot.adType == 4) {
            return AdControllerFactory.create(context, adSlot, adSlotId);
        }
        return null;
    }

    @Override
    public final View getView() {
        return expressView;
    }

    @Override
    public final int getAdType() {
        return adSlot == null ? -1 : adSlot.adType;
    }

    @Override
    public final void onDestroy() {
        expressView.destroy();
    }

    @Override
    public final void onResume() {
        if (expressView != null) {
            expressView.renderIfAttached();
        }
    }

    @Override
    public final void setInteractionListener(ExpressAd.ExpressAdListener expressAdListener) {
        interactionListener = expressAdListener;
        expressView.setExpressInteractionListener(expressAdListener);
    }

    @Override
    public final void setInteractionListener(ExpressAd.ExpressAdRenderListener interactionListener) {
        this.interactionListener = interactionListener;
        expressView.setExpressInteractionListener(interactionListener);
    }

    @Override
    public final void setDislike(Activity activity,
                                 final DislikeCallback listener) {
        if (listener == null || activity == null) {
            return;
        }

        dislikeCallback = listener;
        if (innerDislike == null) {
            innerDislike = new DislikeDialogHelper(activity, adSlot);
        }
        innerDislike.selectListener = listener;
        if (expressView != null) {
            expressView.setDislike(innerDislike);
        }
    }

    public void init(Context context, AdRecord data, MediaConfig widgetLayout) {
        expressView = new NativeExpressView(context, data, widgetLayout, adSlotId);
        setupView(expressView, adSlot);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected final void setupView(final NativeExpressView widget, final AdRecord data) {
        adSlot = data;
        widget.setBackupListener(new BackupListener() {
            @Override
            public final boolean onBackup(NativeExpressView view) {
                view.clearContent();
                DefaultView dislikeDialog = new DefaultView(view.getContext());
                dislikeDialog.render(adSlot, view, adStateHandler);
                dislikeDialog.setDislikeInner(innerDislike);
                dislikeDialog.setDislikeOuter(outerDislike);
                return true;
            }
        });
        adStateHandler = createHandler(data);
        if (adStateHandler != null) {
            adStateHandler.stop();
            if (widget.getContext() != null && widget.getContext() instanceof Activity) {
                adStateHandler.attach((Activity) widget.getContext());
            }
        }
        EmptyView emptyView = findEmptyView(widget);
        if (emptyView == null) {
            emptyView = new EmptyView(widget);
            widget.addView(emptyView);
        }
        if (adStateHandler != null) {
            adStateHandler.bindView(emptyView);
        }
        emptyView.setCallback(new EmptyView.Callback() {
            @Override
            public final void onAttached() {
                if (adStateHandler != null) {
                    adStateHandler.start2();
                }
            }

            @Override
            public final void onWindowFocusChanged(boolean visible) {
                if (adStateHandler != null) {
                    if (visible) {
                        if (adStateHandler != null) {
                            adStateHandler.stop();
                        }
                    } else if (adStateHandler != null) {
                        adStateHandler.pause();
                    }
                }
            }

            @Override
            public final void onDetached() {
                if (adStateHandler != null) {
                    adStateHandler.resume();
                }
            }

            @Override
            public final void onShow(View view) {
                StringDecryptor.decrypt("");
                Logger6.debug(StringDecryptor.decrypt(""));
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecryptor.decrypt(""),
                        expressView.isDynamicRender() ? 1 : 0);
                EventReporter.reportMapEventByKey(context, data, adSlotId, map);
                if (interactionListener != null) {
                    interactionListener.onAdShow(view, data.adType);
                }
                if (data.skipAllowed) {
                    AppUtils.attachSkipView(data, view);
                }
                if (!shownFlag.getAndSet(true) && expressView != null) {
                    WebViewCaptureUtils.reportWebViewShown(context, adSlot, adSlotId,
                            expressView.getWebView());
                }
                if (expressView != null) {
                    expressView.reportShow();
                    expressView.sendImpressionUrls();
                }
            }
        });
        final AdClickHandler adClickHandler = new AdClickHandler(context, data, adSlotId,
                AppUtils.getEventType(adSlotId));
        adClickHandler.setAnchorView(widget);
        adClickHandler.setTracker(adStateHandler);
        adClickHandler.setDetector(this);
        expressView.setClickListener(adClickHandler);
        final BasePositioner adCreativeClickHandler = new BasePositioner(context, data, adSlotId,
                AppUtils.getEventType(adSlotId));
        adCreativeClickHandler.setAnchorView(widget);
        adCreativeClickHandler.setTracker(adStateHandler);
        adCreativeClickHandler.setDetector(this);
        expressView.setClickCreativeListener(adCreativeClickHandler);
        if (adStateHandler != null) {
            adStateHandler.setReporter(viewabilityChecker);
        }
        emptyView.setNeedCheckingShow(true);
    }
}
