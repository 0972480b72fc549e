package com.ss.android.socialbase.downloader.e;

/** Download failure caused by an unexpected HTTP response code. */
public class c extends a {
    public final int responseCode;

    public c(int code, int responseCode, String message) {
        super(code, message);
        this.responseCode = responseCode;
    }
}
