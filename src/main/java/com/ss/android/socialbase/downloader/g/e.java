package com.ss.android.socialbase.downloader.g;

/** One HTTP request header of a download: name {@code ֏}, value {@code ؠ}. */
public class e {
    public final String ֏;
    public final String ؠ;

    public e(String name, String value) {
        this.֏ = name;
        this.ؠ = value;
    }
}
