package com.bytedance.sdk.openadsdk.h.c;

import java.io.IOException;

/** A source host gave an unusable answer; the next host is tried. */
public final class SourceHostException extends IOException {
    public SourceHostException(String message) {
        super(message);
    }
}
