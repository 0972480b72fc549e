package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.a.ByteString;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

public interface BufferedSource extends ByteSource, ReadableByteChannel {
    @Deprecated
    Buffer buffer();

    boolean exhausted();

    InputStream inputStream();

    ByteString peek(long j) throws EOFException;

    byte readByte() throws EOFException;

    byte[] readByteArray(long j) throws EOFException;

    void readFully(byte[] bArr) throws IOException;

    int readInt() throws EOFException;

    int readIntLe() throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    long indexOfZero();

    short readShort() throws EOFException;

    short readShortLe() throws EOFException;

    String readUtf8LineStrict(long j);

    String readUtf8Line();

    void require(long j) throws EOFException;

    void skip(long j) throws EOFException;
}
