package com.ss.android.socialbase.downloader.exception;

import com.ss.android.socialbase.downloader.e.BaseException;

/** A download failure that no retry can mend. */
public class NonRetryableException extends BaseException {
    public NonRetryableException(int code, String message) {
        super(code, message);
    }
}
