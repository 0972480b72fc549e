package com.bytedance.sdk.openadsdk.h.c;

import java.io.IOException;

/** Writing to the player failed. */
public final class PlayerWriteException extends Exception {
    public PlayerWriteException(IOException cause) {
        super(cause);
    }
}
