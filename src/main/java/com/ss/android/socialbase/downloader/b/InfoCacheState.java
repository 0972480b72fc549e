package com.ss.android.socialbase.downloader.b;

/** State of the download-info cache. */
public enum InfoCacheState {
    NOT_LOADED,
    LOADING,
    READY
}
