package com.bytedance.sdk.openadsdk.core.video.nativevideo;

/**
 * The feed video UI ({@link com.elnorel.spycatsquad.VideoPlayerView}) and its feature flags.
 */
public interface FeedVideoUi {

    /** Player UI features: hide skip, show back, keep the render view after the end, and two more. */
    enum Feature {
        ֏, ؠ, ހ, ށ, ނ
    }
}
