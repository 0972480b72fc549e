package com.ss.android.socialbase.downloader.exception;

import com.ss.android.socialbase.downloader.e.a;

/** The download may not run now (e.g. wifi only, on a mobile network). */
public class DownloadNotAllowedException extends a {
    public DownloadNotAllowedException() {
        super(1048, "download not allowed");
    }
}
