package com.elnorel.spycatsquad;

/** A sink that keeps a buffer, so that small writes are cheap. */
public interface BufferedSink2 extends ByteSink {
    Buffer2 buffer();

    BufferedSink2 write(byte[] source, int offset, int byteCount);

    BufferedSink2 writeUtf8(String string);

    BufferedSink2 writeByte(int b);

    BufferedSink2 writeDecimalLong(long v);

    BufferedSink2 writeHex(long v);

    BufferedSink2 emitCompleteSegments();
}
