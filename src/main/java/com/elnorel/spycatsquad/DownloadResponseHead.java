package com.elnorel.spycatsquad;

/** Headers and status of an HTTP response of the download engine; {@link #cancel()} aborts its call. */
public interface DownloadResponseHead {
    String getHeader(String name);

    int getResponseCode();

    void cancel();
}
