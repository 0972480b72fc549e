package com.ss.android.socialbase.downloader.e;

/** What a segment worker does after an error: return, or go on. */
public enum WorkerAction {
    RETURN,
    CONTINUE
}
