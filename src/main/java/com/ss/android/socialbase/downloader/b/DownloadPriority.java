package com.ss.android.socialbase.downloader.b;

/**
 * Priority of a download request; ֏ is the default one.
 */
public enum DownloadPriority {
    ֏
}
