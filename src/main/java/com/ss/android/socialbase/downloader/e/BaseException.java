package com.ss.android.socialbase.downloader.e;

import java.io.IOException;

/** Download failure: error code {@code a} (1000..1067), message {@code b}. */
public class BaseException extends IOException {
    public int a;
    public String b;

    public BaseException(int code, String message) {
        super(message);
        this.a = code;
        this.b = message;
    }

    public BaseException(int code, Throwable cause) {
        this(code, cause == null ? null : cause.toString());
        initCause(cause);
    }

    @Override
    public String toString() {
        return "BaseException{errorCode=" + a + ", errorMsg='" + b + "'}";
    }
}
