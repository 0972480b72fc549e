package com.ss.android.socialbase.downloader.i;

/** Measured network quality: unknown until measured, then from worst to best. */
public enum NetworkQuality {
    UNKNOWN,
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT
}
