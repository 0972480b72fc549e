package com.elnorel.spycatsquad;

import com.bytedance.sdk.adnet.core.Request;

import java.io.UnsupportedEncodingException;

public abstract class BaseJsonRequest<T> extends Request<T> {

    private static final String FORMATTED_VALUE =
            String.format(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

    private final Object lock = new Object();

    private final String bodyText;

    private NetResponse.Listener<T> listener;

    public BaseJsonRequest(int method, String url, String bodyText,
                           NetResponse.Listener<T> listener) {
        super(method, url, listener);
        this.listener = listener;
        this.bodyText = bodyText;
    }

    @Override
    public final void cancel() {
        super.cancel();
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void deliverResponse(NetResponse<T> response) {
        NetResponse.Listener<T> listenerLocal;
        synchronized (lock) {
            listenerLocal = listener;
        }
        if (listenerLocal != null) {
            listenerLocal.onResponse(response);
        }
    }

    @Override
    public abstract NetResponse<T> parseResponse(HttpResponse response);

    @Override
    public final String getBodyContentType() {
        return FORMATTED_VALUE;
    }

    @Override
    @Deprecated
    public final byte[] getPostBody() {
        return getBody();
    }

    @Override
    public final byte[] getBody() {
        try {
            return bodyText == null ? null : bodyText.getBytes(StringDecryptor.decrypt(""));
        } catch (UnsupportedEncodingException uee) {
            Logger5.logError(StringDecryptor.decrypt(""), bodyText,
                    StringDecryptor.decrypt(""));
            return null;
        }
    }
}
