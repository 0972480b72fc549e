package com.elnorel.spycatsquad;

import android.text.TextUtils;

final class ResultCallback implements MediaFileCache.CompletionCallback<Object> {
    public interface Listener {
        void onResult(int status);
    }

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
            MediaFileCache instance = MediaFileCache.getInstance(loadCallback.queue.context);
            AdRecord adRecord = this.ad;
            String cachedPath;
            if (adRecord == null || adRecord.rule == null || TextUtils.isEmpty(adRecord.rule.message)) {
                cachedPath = null;
            } else {
                cachedPath = instance.getCachedPath(adRecord.rule.message, adRecord.rule.url, String.valueOf(AppUtils.getEventCode(adRecord.requestId)));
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
            MediaFileCache.getInstance(loadCallback.queue.context).saveMediaConfig(loadCallback.config, this.ad);
        }
    }
}
