package com.ss.android.socialbase.downloader.b;

/** State of the download-info cache: {@code ֏} not loaded, {@code ؠ} loading, {@code ހ} ready. */
public enum InfoCacheState {
    ֏,
    ؠ,
    ހ
}
