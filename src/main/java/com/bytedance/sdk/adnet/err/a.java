package com.bytedance.sdk.adnet.err;

/** A network failure of the video proxy that moves on to the next host. */
public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
