package com.ss.android.socialbase.downloader.i;

/** Measured network quality, from worst ({@code ֏}) to best ({@code ނ}). */
public enum NetworkQuality {
    ֏,
    ؠ,
    ހ,
    ށ,
    ނ
}
