package com.elnorel.spycatsquad;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    /**
     * The screen's height in dp.
     */
    public static float getScreenScale(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density <= 0 ? 1 : metrics.density;
        return metrics.heightPixels / density + 0.5f;
    }
}
