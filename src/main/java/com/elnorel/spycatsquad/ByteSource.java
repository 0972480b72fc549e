package com.elnorel.spycatsquad;

import java.io.Closeable;

public interface ByteSource extends Closeable {
    @Override
    void close();

    long read(Buffer sink, long byteCount);

    Timeout timeout();
}
