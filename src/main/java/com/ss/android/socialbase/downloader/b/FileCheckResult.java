package com.ss.android.socialbase.downloader.b;

/** Result of checking a downloaded file against its expected hash. */
public enum FileCheckResult {
    VALID,
    NO_FILE,
    HASH_UNREADABLE,
    HASH_DIFFERS
}
