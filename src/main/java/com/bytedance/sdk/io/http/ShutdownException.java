package com.bytedance.sdk.io.http;

import java.io.IOException;

/** Thrown when a connection was shut down while a stream was being set up on it. */
public final class ShutdownException extends IOException {
    public ShutdownException() {
        super("connection shut down");
    }
}
