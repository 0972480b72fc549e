package com.bytedance.sdk.io.http;

import com.elnorel.spycatsquad.StringDecryptor;

import java.io.IOException;

/**
 * HTTP IO异常
 *
 */
public final class HttpIoException extends IOException {
    public final HttpResult detail;

    public HttpIoException(final HttpResult httpResult) {
        super(StringDecryptor.decrypt("") + httpResult);
        this.detail = httpResult;
    }
}
