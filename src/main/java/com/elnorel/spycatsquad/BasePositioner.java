package com.elnorel.spycatsquad;

import android.content.Context;

/**
 * Click handler for an ad's creative (call-to-action) area: never lets a click pass to the video
 * ({@link AdVideoClickHandler#onTouch}).
 */
public class BasePositioner extends AdVideoClickHandler {
    public BasePositioner(Context context, AdRecord adSlot, String placementId, int adType) {
        super(context, adSlot, placementId, adType);
    }
}
