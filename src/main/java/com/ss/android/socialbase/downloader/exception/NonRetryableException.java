package com.ss.android.socialbase.downloader.exception;

import com.ss.android.socialbase.downloader.e.a;

/** A download failure that no retry can mend. */
public class NonRetryableException extends a {
    public NonRetryableException(int code, String message) {
        super(code, message);
    }
}
