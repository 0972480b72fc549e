package com.elnorel.spycatsquad;

/** A sink that keeps a buffer, so that small writes are cheap. */
public interface BufferedSink extends ByteSink {
    Buffer buffer();

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeUtf8(String string);

    BufferedSink writeByte(int b);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeHex(long v);

    BufferedSink emitCompleteSegments();
}
