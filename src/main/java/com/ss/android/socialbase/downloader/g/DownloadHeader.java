package com.ss.android.socialbase.downloader.g;

/** One HTTP request header of a download: its name and value. */
public class DownloadHeader {
    public final String name;
    public final String value;

    public DownloadHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
