package com.ss.android.socialbase.downloader.b;

/** Result of checking a downloaded file: {@code ֏} valid, {@code ؠ} no file, {@code ހ} hash unreadable, {@code ށ} hash differs. */
public enum FileCheckResult {
    ֏,
    ؠ,
    ހ,
    ށ
}
