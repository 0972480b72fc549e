package com.elnorel.spycatsquad;

import java.io.IOException;

import javax.annotation.Nullable;

import okio.BufferedSink;

public abstract class ByteArrayBody {
    @Nullable
    public abstract ContentType contentType();

    public abstract void writeTo(BufferedSink bufferedSink) throws IOException;

    public long contentLength() {
        return -1;
    }
}
