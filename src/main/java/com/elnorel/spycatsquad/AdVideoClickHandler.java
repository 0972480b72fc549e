/*
 * Handles a touch on an ad view and decides whether the parent touch tracker handles it as a video
 * touch or this class handles it as an ad click. onTouch first calls notifyGesture(2), and nothing
 * else runs if that returns true. For template 5 or 15 slots it uses a cached event type and the
 * network landing policy to decide whether the touch counts as video. It forwards to super.onTouch
 * only when the touched view tree also holds a video view. Otherwise it builds touchEvent,
 * branches on adSlot.adType to open the ad or a URL and report session events, then notifies
 * callback and logs the slot.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;

public class AdVideoClickHandler extends ViewTouchTracker {
    /**
     * Cached result of AppUtils.getEventType for the slot's request id; zero means not fetched
     * yet, so the lookup repeats on each touch until it returns a nonzero value.
     */
    private int eventType;
    public MarkerInterface.Marker callback2;
    /**
     * When false, the reports sent after opening in ad types 2, 3 and 4 are skipped; ad type 5
     * reports regardless.
     */
    public boolean reportEnabled = true;
    /**
     * Lets the report sent before opening in ad types 2 and 3 go out even when callback is null.
     */
    public boolean forceReport = false;

    public AdVideoClickHandler(Context context, AdRecord adSlot, String placementId, int adType) {
        super(context, adSlot, placementId, adType);
    }

    /**
     * Depth-first search that returns true as soon as a view is a NativeVideoTsView or has one of
     * the listed resource ids, looked up by name; otherwise it recurses into each ViewGroup child,
     * and null or an unmatched leaf gives false.
     */
    private boolean containsVideoView(View view) {
        if (view == null) {
            return false;
        } else if (view instanceof NativeVideoTsView
                || view.getId() == ResourceUtils.getLayoutId(this.context, StringDecryptor.decrypt(""))
                || view.getId() == ResourceUtils.getLayoutId(this.context, StringDecryptor.decrypt(""))
                || view.getId() == ResourceUtils.getLayoutId(this.context, StringDecryptor.decrypt(""))
                || view.getId() == ResourceUtils.getLayoutId(this.context, StringDecryptor.decrypt(""))
                || view.getId() == ResourceUtils.getLayoutId(this.context, StringDecryptor.decrypt(""))) {
            StringDecryptor.decrypt("");
            Logger6.log(StringDecryptor.decrypt(""));
            return true;
        } else if (view.getId() == ResourceUtils.getLayoutId(this.context, StringDecryptor.decrypt(""))
                || view.getId() == ResourceUtils.getLayoutId(this.context,  StringDecryptor.decrypt(""))) {
            StringDecryptor.decrypt("");
            Logger6.log(StringDecryptor.decrypt(""));
            return true;
        } else {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    if (this.containsVideoView(((ViewGroup) view).getChildAt(i))) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Maps the session manager's policy level for this request's event code to a network rule: 1
     * needs Wi-Fi, 2 needs Ethernet or Wi-Fi, 3 always refuses, and any other level allows; a null
     * adSlot allows.
     */
    private boolean isLandingAllowed() {
        if (adSlot == null) {
            return true;
        } else {
            int policyLevel = AppUtils.getEventCode(adSlot.requestId);
            switch (Services.getSessionManager().getPolicyLevel(policyLevel)) {
                default:
                    return true;
                case 1:
                    return NetworkUtils2.isWifi(context);
                case 2:
                    return NetworkUtils2.isEthernet(context) || NetworkUtils2.isWifi(context);
                case 3:
                    return false;
            }
        }
    }

    @Override
    public void onTouch(View view, int x, int y, int rawX, int rawY) {
        // A true result from notifyGesture(2) consumes the touch, so no click, report or callback
        // follows.
        if(!notifyGesture(2)) {
            boolean isVideoAd = false;
            // With a null adSlot or a BasePositioner instance, isVideoAd stays false and the touch
            // is treated as a click.
            if(adSlot != null && !(this instanceof BasePositioner)) {
                if (adSlot.template == 5 || adSlot.template == 15) {
                    if(eventType == 0) {
                        eventType = AppUtils.getEventType(adSlot.requestId);
                    }

                    StringDecryptor.decrypt("");
                    Logger6.logInfo(StringDecryptor.decrypt("")
                            + !this.isSkipped()
                            + StringDecryptor.decrypt("")
                            + this.isLandingAllowed()
                            + StringDecryptor.decrypt("")
                            + !this.isPaused());

                    // Trace: with eventType 5, skipDelay 1, template 5, landing allowed and
                    // neither skipped nor paused, every clause is false, so isVideoAd is false and
                    // the touch becomes a click; if any of these differs, isVideoAd is true only
                    // for event types 1, 2 and 5.
                    if (this.eventType != 5
                            || !(adSlot != null && adSlot.skipDelay == 1 && (adSlot.template == 5 || adSlot.template == 15))
                            || !isLandingAllowed() || this.isSkipped() || this.isPaused()) {
                        isVideoAd = this.eventType == 1 || this.eventType == 2 || this.eventType == 5;
                    } else {
                        isVideoAd = false;
                    }
                }
            }

            if (isVideoAd && containsVideoView(view)) {
                StringDecryptor.decrypt("");
                Logger6.logInfo(StringDecryptor.decrypt(""));
                super.onTouch(view, x, y, rawX, rawY);
            } else {
                StringDecryptor.decrypt("");
                Logger6.logInfo(StringDecryptor.decrypt(""));
                // A missing context falls back to the app context; if that is null too, no click
                // is processed and the callback isn't called.
                if (context == null) {
                    context = Services.getAppContext();
                }

                if (context != null) {
                    // Either view reference may be unset, and null is then passed for it.
                    touchEvent = buildCacheStats(x, y, rawX, rawY, startTime, endTime,
                            anchorView == null ? null : anchorView.get(),
                            pairedView == null ? null : pairedView.get());
                    boolean flag;
                    // actionType starts as the slot's ad type and is what the callback later
                    // receives; unknown types become -1.
                    int actionType = adSlot.adType;
                    switch (actionType) {
                        case 2:
                        case 3:
                            // This first report always passes true as its success value.
                            if (callback != null || forceReport) {
                                EventReporter.reportAdSessionEvent(context, StringDecryptor.decrypt(""), adSlot, touchEvent, placementId, true, extras);
                            }

                            AdLandingRouter.disableVideoLanding();
                            // The success value of openAd feeds the report below; this branch
                            // passes AppUtils.getAdTypeKey(adType) where ad type 4 passes
                            // placementId.
                            flag = AdLandingRouter.openAd(context, adSlot, adType, target, detector, AppUtils.getAdTypeKey(adType), tracker, true);
                            if (reportEnabled) {
                                EventReporter.reportAdSessionEvent(context, StringDecryptor.decrypt(""), adSlot, touchEvent, placementId, flag, extras);
                            }
                            break;
                        case 4:
                            // Ad type 4 opens only when the slot is loaded and a target or
                            // detector exists; otherwise an existing tracker is cleared and
                            // reports only if it is ready.
                            if (adSlot.loaded && (target != null || detector != null)) {
                                flag = AdLandingRouter.openAd(context, adSlot, adType, target, detector, placementId, tracker, true);
                                if (reportEnabled) {
                                    EventReporter.reportAdSessionEvent(context, StringDecryptor.decrypt(""), adSlot, touchEvent, placementId, flag, extras);
                                }
                            } else if (tracker != null) {
                                tracker.clear2();
                                if (reportEnabled && tracker.isReady()) {
                                    EventReporter.reportAdSessionEvent(context, StringDecryptor.decrypt(""), adSlot, touchEvent, placementId, true, extras);
                                }
                            }
                            break;
                        case 5:
                            // eventName stays empty for placement ids outside the listed ones, and
                            // the extra report is then skipped; the URL is opened either way.
                            String eventName = "";
                            if (placementId.equals(StringDecryptor.decrypt(""))
                                    || placementId.equals(StringDecryptor.decrypt(""))) {
                                eventName = StringDecryptor.decrypt("");
                            } else if (placementId.equals(StringDecryptor.decrypt(""))
                                    || placementId.equals(StringDecryptor.decrypt(""))) {
                                eventName = StringDecryptor.decrypt("");
                            } else if (placementId.equals(StringDecryptor.decrypt(""))) {
                                eventName = StringDecryptor.decrypt("");
                            } else if (placementId.equals(StringDecryptor.decrypt(""))) {
                                eventName = StringDecryptor.decrypt("");
                            }

                            if (!TextUtils.isEmpty(eventName)) {
                                EventReporter.reportAdSessionEvent(context, StringDecryptor.decrypt(""), adSlot, touchEvent, eventName, true, extras);
                            }

                            // The slot's description is the URL to open, and whether that
                            // succeeded goes into the report that follows.
                            flag = AppUtils.openUrl(view.getContext(), adSlot.description);
                            EventReporter.reportAdSessionEvent(context, StringDecryptor.decrypt(""), adSlot, touchEvent, placementId, flag, extras);
                            break;
                        default:
                            actionType = -1;
                            break;
                    }

                    if (callback != null) {
                        callback.onIndex(actionType);
                    }

                    AppUtils.logAdEvent(adSlot);
                }
            }

        }
    }

    /**
     * Overridable checks; when either returns true, the skip-delay case that blocks the video path
     * is bypassed and event type alone decides. Both default to false.
     */
    public boolean isSkipped() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }
}
