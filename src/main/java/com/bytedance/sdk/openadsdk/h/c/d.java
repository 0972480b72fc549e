package com.bytedance.sdk.openadsdk.h.c;

import java.io.IOException;

/** Writing to the player failed. */
public final class d extends Exception {
    public d(IOException cause) {
        super(cause);
    }
}
