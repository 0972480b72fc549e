package com.bytedance.sdk.adnet.err;

/** The answer could not be parsed. */
public class e extends VAdError {
    public e(Throwable cause) {
        super(cause);
    }
}
