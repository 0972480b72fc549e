package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.BackupListener;
import com.elnorel.spycatsquad.ConfigEntry;
import com.elnorel.spycatsquad.DeviceIdUtil;
import com.elnorel.spycatsquad.DislikeCallback;
import com.elnorel.spycatsquad.DislikeDialogHelper;
import com.elnorel.spycatsquad.ExpressAd;
import com.elnorel.spycatsquad.MediaConfig;
import com.elnorel.spycatsquad.Services;
import com.elnorel.spycatsquad.TaskExecutor;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Host view of an express ad. It renders once attached to a window: with no template for the ad it
 * hands over to the {@link BackupListener}, which renders the ad natively into this view. Closing
 * (close icon or a dislike choice) hides the view and calls the listener's onAdDismiss.
 */
public class NativeExpressView extends FrameLayout {
    protected final AdRecord ad;
    protected final MediaConfig config;
    protected final String tag;
    private BackupListener backupListener;
    private ExpressAd.ExpressAdRenderListener listener;
    private DislikeDialogHelper dislike;
    private View.OnClickListener clickListener;
    private View.OnClickListener creativeListener;
    private boolean rendered;
    private boolean dynamic;
    private boolean closed;

    public NativeExpressView(Context context, AdRecord ad, MediaConfig config, String tag) {
        super(context);
        this.ad = ad;
        this.config = config;
        this.tag = tag;
    }

    public AdRecord getAd() {
        return ad;
    }

    public void setBackupListener(BackupListener listener) {
        this.backupListener = listener;
    }

    public void setExpressInteractionListener(ExpressAd.ExpressAdRenderListener listener) {
        this.listener = listener;
    }

    /** The dislike choice of the given helper also closes this ad and reports the word to the ad server. */
    public void setDislike(DislikeDialogHelper helper) {
        this.dislike = helper;
        final DislikeCallback appCallback = helper.selectListener;
        helper.selectListener = new DislikeCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (appCallback != null) {
                    appCallback.onSelected(position, value);
                }
                ConfigEntry word = findWord(ad.events, value);
                if (word != null) {
                    Services.getLocalStore().handleEvents(ad, Collections.singletonList(word));
                }
                dismiss();
            }
        };
    }

    /** The filter word (a top-level reason or one of its sub-reasons) whose text was chosen. */
    private static ConfigEntry findWord(List<ConfigEntry> words, String value) {
        for (int i = 0; value != null && words != null && i < words.size(); i++) {
            ConfigEntry word = words.get(i);
            ConfigEntry found = value.equals(word.value) ? word : findWord(word.children, value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public DislikeDialogHelper getDislike() {
        return dislike;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setClickCreativeListener(View.OnClickListener listener) {
        this.creativeListener = listener;
    }

    /** Click handlers for the ad body and for its call-to-action. */
    public View.OnClickListener getClickListener(boolean creative) {
        return creative ? creativeListener : clickListener;
    }

    /** Express ads here are drawn natively; there is no template WebView. */
    public WebView getWebView() {
        return null;
    }

    /** Renders the ad: no template is known for it, so the backup (native) render draws it. */
    public void render() {
        if (rendered || closed) {
            return;
        }
        rendered = true;
        dynamic = false;
        if (backupListener != null) {
            backupListener.onBackup(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        render();
    }

    /** Closes the ad: hidden, and the listener learns of it. */
    public void dismiss() {
        if (closed) {
            return;
        }
        closed = true;
        setVisibility(View.GONE);
        sendEvent("close");
        if (listener instanceof ExpressAd.ExpressAdListener) {
            ((ExpressAd.ExpressAdListener) listener).onAdDismiss();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /** True when a template rendered the ad (false: native backup render). */
    public boolean isDynamicRender() {
        return dynamic;
    }

    /** Destroy: drops the content and the listeners. */
    public void destroy() {
        removeAllViews();
        listener = null;
        backupListener = null;
    }

    /** Host resumed or paused: render if not rendered yet. */
    public void renderIfAttached() {
        if (isAttachedToWindow()) {
            render();
        }
    }

    /** Clears any template content before the backup render. */
    public void clearContent() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!(getChildAt(i) instanceof EmptyView)) {
                removeViewAt(i);
            }
        }
    }

    /** Reports the show to the ad server. */
    public void reportShow() {
        sendEvent("show");
    }

    /** Hands the ad's impression tracking URLs to the tracking sender (failures are retried). */
    public void sendImpressionUrls() {
        Services.getNetworkClient().store(DeviceIdUtil.getDeviceId(getContext()), ad.impressionUrls, true);
    }

    private void sendEvent(String name) {
        final JSONObject event = new JSONObject();
        try {
            event.put("event", name);
            event.put("ad_id", ad.uniqueId);
            event.put("request_id", ad.requestId);
            event.put("slot_id", ad.slotId);
        } catch (Exception ignored) {
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Services.getLocalStore().save(event);
            }
        });
    }
}
