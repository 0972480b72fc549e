package com.elnorel.spycatsquad;

import java.io.Closeable;

public interface ByteSource extends Closeable {
    @Override
    void close();

    long read(Buffer2 sink, long byteCount);

    Timeout2 timeout();
}
