package com.elnorel.spycatsquad;

import android.content.Context;

/** Click handler for the body of an express ad. */
public class AdClickHandler extends AdVideoClickHandler {
    public AdClickHandler(Context context, AdRecord adSlot, String placementId, int adType) {
        super(context, adSlot, placementId, adType);
    }
}
