package com.ss.android.socialbase.downloader.constants;

/** Result of the final byte-count check of a download; persisted by ordinal. */
public enum BytesCheckStatus {
    NONE,
    INVALID,
    RETRIED
}
