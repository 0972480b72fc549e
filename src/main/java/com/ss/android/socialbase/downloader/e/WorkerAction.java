package com.ss.android.socialbase.downloader.e;

/** What a segment worker does after an error: {@code ֏} stop (return), {@code ؠ} go on. */
public enum WorkerAction {
    ֏,
    ؠ
}
