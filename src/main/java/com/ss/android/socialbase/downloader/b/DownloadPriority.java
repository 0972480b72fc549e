package com.ss.android.socialbase.downloader.b;

/**
 * Priority of a download request.
 */
public enum DownloadPriority {
    DEFAULT
}
