package com.ss.android.socialbase.downloader.e;

import java.io.IOException;

/** Download failure: error code (1000..1067) and message. */
public class BaseException extends IOException {
    public int errorCode;
    public String errorMessage;

    public BaseException(int code, String message) {
        super(message);
        this.errorCode = code;
        this.errorMessage = message;
    }

    public BaseException(int code, Throwable cause) {
        this(code, cause == null ? null : cause.toString());
        initCause(cause);
    }

    @Override
    public String toString() {
        return "BaseException{errorCode=" + errorCode + ", errorMsg='" + errorMessage + "'}";
    }
}
