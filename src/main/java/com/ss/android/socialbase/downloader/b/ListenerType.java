package com.ss.android.socialbase.downloader.b;

/** Kind of a download listener, sent over AIDL by ordinal. */
public enum ListenerType {
    MAIN,
    SUB,
    NOTIFICATION
}
