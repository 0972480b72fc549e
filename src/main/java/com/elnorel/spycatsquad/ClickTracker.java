package com.elnorel.spycatsquad;

import android.content.Context;
import android.view.View;

/** Click handler of the reward/full-screen video screen: the screen hears of each click before it is routed. */
public abstract class ClickTracker extends AdVideoClickHandler {
    public ClickTracker(Context context, AdRecord ad, String tag, int adType) {
        super(context, ad, tag, adType);
    }

    public abstract void onAdClick(View view);

    @Override
    public void onTouch(View view, int downX, int downY, int upX, int upY) {
        onAdClick(view);
        super.onTouch(view, downX, downY, upX, upY);
    }
}
