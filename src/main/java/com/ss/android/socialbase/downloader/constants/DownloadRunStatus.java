package com.ss.android.socialbase.downloader.constants;

/** How a run of a download task ended, or what it waits for. */
public enum DownloadRunStatus {
    NONE,
    PAUSE,
    CANCEL,
    ERROR,
    RESTART,
    RETRY_DELAY,
    WAITING_ASYNC,
    ALREADY_COMPLETED,
    REUSE_EXISTING_FILE
}
