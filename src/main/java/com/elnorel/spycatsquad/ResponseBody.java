package com.elnorel.spycatsquad;

import java.io.Closeable;

/** The one-shot body of a response, read from {@link #source()}. */
public abstract class ResponseBody implements Closeable {
    public abstract long contentLength();

    public abstract BufferedSource source();

    @Override
    public void close() {
        EmptyRequestBody.closeQuietly(source());
    }
}
