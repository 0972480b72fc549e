package com.ss.android.socialbase.downloader.g;

/** One HTTP request header of a download: its name and value. */
public class e {
    public final String name;
    public final String value;

    public e(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
