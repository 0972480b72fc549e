package com.elnorel.spycatsquad;

/** Told of media volume changes by {@link com.bytedance.sdk.openadsdk.audio.VolumeMonitor}. */
public interface VolumeListener {
    void onVolumeChanged(int volume);
}
