package com.ss.android.socialbase.downloader.constants;

/** Where a delayed retry (alarm) of a download stands; persisted by ordinal. */
public enum RetryDelayStatus {
    NONE,
    WAITING,
    RUNNING
}
