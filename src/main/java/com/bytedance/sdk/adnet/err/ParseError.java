package com.bytedance.sdk.adnet.err;

/** The answer could not be parsed. */
public class ParseError extends VAdError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
