package com.elnorel.spycatsquad;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public final class TrackedAdView extends AdViewBase {
    public TrackedAdView(Context context, ViewGroup viewGroup, AdRecord videoModel) {
        super(context, viewGroup, videoModel);
    }

    @Override
    public final int getPlayerState() {
        return 1;
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        if (this.videoModel == null) {
            return;
        }
        Map<String, Object> attributes;
        boolean active = isPlayerActive();
        String eventName = active ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        attributes = AppUtils.buildSizeMap(this.videoModel, width, height, this.player);
        attributes.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, this.isNetworkUrl));
        if (active) {
            attributes.put(StringDecryptor.decrypt(""), getTotalBytes());
            attributes.put(StringDecryptor.decrypt(""), getErrorCode());
            attributes.put(StringDecryptor.decrypt(""), getBufferedPosition());
        }
        EventReporter.reportWrappedMapEventAlt(this.contextRef.get(), this.videoModel, StringDecryptor.decrypt(""), eventName, attributes);
    }

    @Override
    public final void onPrepare() {
        Map<String, Object> attributes = buildStatsInfo();
        attributes.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, this.isNetworkUrl));
        EventReporter.reportProgressEvent(this.contextRef.get(), this.videoModel, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.duration, 100, attributes);
    }

    @Override
    public final void onRelease() {
        Map<String, Object> attributes = buildStatsInfo();
        attributes.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, this.isNetworkUrl));
        EventReporter.reportProgressEvent(this.contextRef.get(), this.videoModel, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), getTotalBytes(), getErrorCode(), attributes);
    }

    @Override
    public final void onPause() {
        Map<String, Object> attributes = buildStatsInfo();
        attributes.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, this.isNetworkUrl));
        EventReporter.reportProgressEvent(this.contextRef.get(), this.videoModel, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.savedPosition, getErrorCode(), attributes);
    }

    @Override
    public final void onStart() {
        Map<String, Object> attributes = buildPlayerInfo();
        attributes.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, this.isNetworkUrl));
        EventReporter.reportWrappedMapEvent(this.contextRef.get(), this.videoModel, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), attributes);
    }

    @Override
    public final void onStop() {
        Map<String, Object> attributes = buildPlayerInfo();
        attributes.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, this.isNetworkUrl));
        EventReporter.reportWrappedMapEvent(this.contextRef.get(), this.videoModel, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), attributes);
    }
}
