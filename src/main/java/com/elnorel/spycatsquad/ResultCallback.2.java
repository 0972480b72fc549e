package com.elnorel.spycatsquad;

import android.text.TextUtils;

final class ResultCallback implements ResourceCache2.Callback<Object> {
    final LoadCallback loadCallback;
    final AdRecord ad;
    final LoadResult result;

    ResultCallback(LoadCallback loadCallback, AdRecord ad, LoadResult result) {
        this.loadCallback = loadCallback;
        this.ad = ad;
        this.result = result;
    }

    @Override
    public final void onResult(boolean cached) {
        StringDecryptor.decrypt("IR0DCDYaBw5PVjEBCwEKNRoKTnUGBg4DAAs=");
        Logger6.info(StringDecryptor.decrypt("AwcYCgkWFA8KTg4MCgtFHxwHTwJH") + cached + StringDecryptor.decrypt("S0gfFgAVGgpOAkc=") + loadCallback.skipListener);
        if (cached) {
            ResourceCache2 instance = ResourceCache2.getInstance(loadCallback.queue.context);
            AdRecord adRecord = this.ad;
            String cachedPath;
            if (adRecord == null || adRecord.rule == null || TextUtils.isEmpty(adRecord.rule.cacheKey)) {
                cachedPath = null;
            } else {
                cachedPath = instance.getCachedPath(adRecord.rule.cacheKey, adRecord.rule.cacheType, String.valueOf(AppUtils.getEventCode(adRecord.requestId)));
            }
            LoadResult loadResult = this.result;
            if (!loadResult.cancelled.get()) {
                loadResult.ready = true;
                loadResult.path = cachedPath;
            }
        }
        if (!loadCallback.skipListener) {
            if (cached && loadCallback.listener != null) {
                return;
            }
        } else if (cached) {
            ResourceCache2.getInstance(loadCallback.queue.context).dispatchCached(loadCallback.config, this.ad);
        }
    }
}
