package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The feed video view's container; clicks on it count as clicks on the video area
 * ({@link com.elnorel.spycatsquad.AdVideoClickHandler}).
 */
public class NativeVideoTsView extends FrameLayout {
    public NativeVideoTsView(Context context) {
        super(context);
    }
}
