package com.elnorel.spycatsquad;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Closes and flushes the wrapped sink.
 */
public final class SinkWrapper implements Closeable, Flushable {
    /** The wrapped sink. */
    ByteSink sink;

    Timeout timeout;

    @Override
    public final void close() throws IOException {
        sink.close();
    }

    @Override
    public final void flush() throws IOException {
        sink.flush();
    }

}
