package com.ss.android.socialbase.downloader.exception;

import com.ss.android.socialbase.downloader.e.BaseException;

/** Not enough free space for the rest of a download (error 1006). */
public class InsufficientSpaceException extends BaseException {
    public final long availableSpace;
    public final long requiredSpace;

    public InsufficientSpaceException(long availableSpace, long requiredSpace) {
        super(1006, "space available " + availableSpace + ", required " + requiredSpace);
        this.availableSpace = availableSpace;
        this.requiredSpace = requiredSpace;
    }
}
