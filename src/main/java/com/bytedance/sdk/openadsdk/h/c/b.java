package com.bytedance.sdk.openadsdk.h.c;

/** A source host's video length differs from the cached one. */
public final class b extends Exception {
    public b(String message) {
        super(message);
    }
}
