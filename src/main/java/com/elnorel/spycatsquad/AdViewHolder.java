package com.elnorel.spycatsquad;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public final class AdViewHolder extends AdViewBase {

    public AdViewHolder(Context contextRef, ViewGroup rootView, AdRecord videoModel) {
        super(contextRef, rootView, videoModel);
    }

    @Override
    public final int getPlayerState() {
        return 2;
    }

    @Override
    public final void onVideoSizeChanged(int currentTimeMs, int totalDurationMs) {
        if (videoModel == null)
            return;

        boolean isPlaying = isPlayerActive();
        String progressAction = StringDecryptor.decrypt(isPlaying
                ? ""
                : "");

        Map<String, Object> params = AppUtils.buildSizeMap(videoModel, currentTimeMs, totalDurationMs,
                player);

        params.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, isNetworkUrl));

        if (isPlaying) {
            params.put(StringDecryptor.decrypt(""), getTotalBytes());
            params.put(StringDecryptor.decrypt(""), getErrorCode());
            params.put(StringDecryptor.decrypt(""), getBufferedPosition());
        }

        EventReporter.reportWrappedMapEventAlt(contextRef.get(), videoModel,
                StringDecryptor.decrypt(""), progressAction, params);
    }

    @Override
    public final void onPrepare() {
        Map<String, Object> stats = buildStatsInfo();
        stats.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, isNetworkUrl));
        EventReporter.reportProgressEvent(contextRef.get(), videoModel,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), duration, 100, stats);
    }

    @Override
    public final void onRelease() {
        Map<String, Object> stats = buildStatsInfo();
        stats.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, isNetworkUrl));
        EventReporter.reportProgressEvent(contextRef.get(), videoModel,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), getTotalBytes(), getErrorCode(),
                stats);
    }

    @Override
    public final void onPause() {
        Map<String, Object> stats = buildStatsInfo();
        stats.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, isNetworkUrl));
        EventReporter.reportProgressEvent(contextRef.get(), videoModel,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), savedPosition,
                getErrorCode(), stats);
    }

    @Override
    public final void onStart() {
        Map<String, Object> stats = buildPlayerInfo();
        stats.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, isNetworkUrl));
        EventReporter.reportWrappedMapEvent(contextRef.get(), videoModel,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), stats);
    }

    @Override
    public final void onStop() {
        Map<String, Object> stats = buildPlayerInfo();
        stats.put(StringDecryptor.decrypt(""), AppUtils.toInfoMap(this, isNetworkUrl));
        EventReporter.reportWrappedMapEvent(contextRef.get(), videoModel,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), stats);
    }
}
