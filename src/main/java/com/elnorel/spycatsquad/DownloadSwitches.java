package com.elnorel.spycatsquad;

/**
 * The host's two switches of the ad download layer, set at SDK start: whether a click on a finished download is
 * followed by its install check ({@link DownloadTaskHandler}) in place of the install tracking
 * ({@link DownloadResultHandler}), and whether a return from the market is held ({@link DownloadTaskManager},
 * messages 4 and 5). Each is a flag of the layer's download settings, under a hidden key as the layer's other flags.
 */
final class DownloadSwitches implements AdDownloadContext.Switch, AdDownloadContext.Guard {
    @Override
    public boolean isEnabled() {
        return AdDownloadContext.getConfig().optInt(StringDecryptor.decrypt("")) == 1;
    }

    @Override
    public boolean isBlocked() {
        return AdDownloadContext.getConfig().optInt(StringDecryptor.decrypt("")) == 1;
    }
}
