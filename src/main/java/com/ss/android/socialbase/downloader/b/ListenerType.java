package com.ss.android.socialbase.downloader.b;

/** Kind of a download listener, sent over AIDL by ordinal: {@code ֏} main, {@code ؠ} sub, {@code ހ} notification. */
public enum ListenerType {
    ֏,
    ؠ,
    ހ
}
