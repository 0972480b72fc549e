package com.bytedance.sdk.openadsdk.component.reward.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnorel.spycatsquad.AdRecord;
import com.elnorel.spycatsquad.ConfigEntry;
import com.elnorel.spycatsquad.Services;

import java.util.Collections;
import java.util.List;

/**
 * The reward video's dislike panel: the ad's filter words as a list over a dimmed screen. Picking a word
 * reports it to the {@link Listener} and, unless it has sub-options, to the ad server; a tap outside closes the panel.
 */
public class RewardDislikeDialog extends FrameLayout {
    private final AdRecord ad;
    /** The panel content, the panel's show action, and whether the panel is showing. */
    public final LinearLayout panel;
    public ShowAction showAction;
    public boolean showing;
    Listener callback;

    public RewardDislikeDialog(Activity activity, AdRecord ad) {
        super(activity);
        this.ad = ad;
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        showAction = new ShowAction();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    /** Fills the panel with the ad's filter words. */
    public void fillPanel() {
        list(ad == null ? null : ad.events);
        if (panel.getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams) panel.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
    }

    /**
     * Lists the words; a word with sub-options lists those instead (as {@link com.elnorel.spycatsquad.DislikeDialog}
     * does), any other chosen word is reported to the ad server and closes the panel.
     */
    private void list(List<ConfigEntry> words) {
        panel.removeAllViews();
        if (words == null) {
            return;
        }
        for (final ConfigEntry entry : words) {
            if (entry == null || !entry.isValid()) {
                continue;
            }
            TextView item = new TextView(getContext());
            item.setText(entry.value);
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onFilterSelected(entry);
                    }
                    if (entry.hasChildren()) {
                        list(entry.children);
                        return;
                    }
                    Services.getLocalStore().handleEvents(ad, Collections.singletonList(entry));
                    dismiss();
                }
            });
            panel.addView(item);
        }
    }

    public void dismiss() {
        if (showing) {
            showing = false;
            setVisibility(GONE);
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }

    /** Shows the panel and tells the listener. */
    public final class ShowAction {
        public void show() {
            panel.setTranslationY(panel.getHeight());
            panel.animate().translationY(0f).setDuration(200L).start();
            if (callback != null) {
                callback.onShow();
            }
        }
    }

    public interface Listener {
        void onShow();

        void onFilterSelected(ConfigEntry filter);

        void onDismiss();
    }
}
