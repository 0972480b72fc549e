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

/**
 * The reward video's dislike panel: the ad's filter words as a list over a dimmed screen. Picking a word
 * reports it to the {@link Listener}; a tap outside closes the panel.
 */
public class RewardDislikeDialog extends FrameLayout {
    private final AdRecord ad;
    /** The panel content, the panel's show action, and whether the panel is showing. */
    public final LinearLayout ֏;
    public a ؠ;
    public boolean ހ;
    Listener callback;

    public RewardDislikeDialog(Activity activity, AdRecord ad) {
        super(activity);
        this.ad = ad;
        setBackgroundColor(0x80000000);
        setVisibility(GONE);
        ֏ = new LinearLayout(activity);
        ֏.setOrientation(LinearLayout.VERTICAL);
        ֏.setBackgroundColor(Color.WHITE);
        ؠ = new a();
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
    public void ؠ() {
        ֏.removeAllViews();
        if (ad == null || ad.events == null) {
            return;
        }
        for (final ConfigEntry entry : ad.events) {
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
                    dismiss();
                }
            });
            ֏.addView(item);
        }
        if (֏.getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams) ֏.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
    }

    public void dismiss() {
        if (ހ) {
            ހ = false;
            setVisibility(GONE);
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }

    /** Shows the panel and tells the listener. */
    public final class a {
        public void ֏() {
            ֏.setTranslationY(֏.getHeight());
            ֏.animate().translationY(0f).setDuration(200L).start();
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
