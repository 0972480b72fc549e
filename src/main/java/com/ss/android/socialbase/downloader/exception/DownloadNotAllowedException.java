package com.ss.android.socialbase.downloader.exception;

import com.ss.android.socialbase.downloader.e.BaseException;

/** The download may not run now (e.g. wifi only, on a mobile network). */
public class DownloadNotAllowedException extends BaseException {
    public DownloadNotAllowedException() {
        super(1048, "download not allowed");
    }
}
