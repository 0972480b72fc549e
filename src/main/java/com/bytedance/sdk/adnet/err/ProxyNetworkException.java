package com.bytedance.sdk.adnet.err;

/** A network failure of the video proxy that moves on to the next host. */
public class ProxyNetworkException extends Exception {
    public ProxyNetworkException(String message) {
        super(message);
    }
}
