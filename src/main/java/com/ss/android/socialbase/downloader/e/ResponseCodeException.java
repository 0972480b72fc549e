package com.ss.android.socialbase.downloader.e;

/** Download failure caused by an unexpected HTTP response code. */
public class ResponseCodeException extends BaseException {
    public final int responseCode;

    public ResponseCodeException(int code, int responseCode, String message) {
        super(code, message);
        this.responseCode = responseCode;
    }
}
