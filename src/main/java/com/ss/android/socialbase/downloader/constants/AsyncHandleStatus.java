package com.ss.android.socialbase.downloader.constants;

/** Where the asynchronous post-processing of a finished download stands; persisted by ordinal. */
public enum AsyncHandleStatus {
    NONE,
    PENDING,
    RUNNING,
    FINISHED
}
