package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.a.ByteString;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

final  class RealBufferedSource implements BufferedSource {
    public final Buffer buffer = new Buffer();
    boolean closed;
    public final ByteSource source;

    RealBufferedSource(ByteSource byteSource) {
        if (byteSource == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        this.source = byteSource;
    }

    private long indexOf(byte b, long fromIndex, long toIndex) {
        if (this.closed) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else if (toIndex < 0) {
            throw new IllegalArgumentException(String.format(StringDecryptor.decrypt(""), new Object[]{Long.valueOf(0), Long.valueOf(toIndex)}));
        } else {
            while (fromIndex < toIndex) {
                long result = this.buffer.indexOf(b, fromIndex, toIndex);
                if (result != -1) {
                    return result;
                }
                long lastBufferSize = this.buffer.size;
                if (lastBufferSize >= toIndex || this.source.read(this.buffer, 8192) == -1) {
                    return -1;
                }
                fromIndex = Math.max(fromIndex, lastBufferSize);
            }
            return -1;
        }
    }

    private boolean fillTo(long byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + byteCount);
        } else if (this.closed) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else {
            while (this.buffer.size < byteCount) {
                if (this.source.read(this.buffer, 8192) == -1) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public final void close() {
        if (!this.closed) {
            this.closed = true;
            this.source.close();
            this.buffer.clear();
        }
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final int read(ByteBuffer byteBuffer) {
        if (this.buffer.size == 0 && this.source.read(this.buffer, 8192) == -1) {
            return -1;
        }
        return this.buffer.read(byteBuffer);
    }

    @Override
    public final String toString() {
        return StringDecryptor.decrypt("") + this.source + StringDecryptor.decrypt("");
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        if (sink == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else if (byteCount < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("") + byteCount);
        } else if (this.closed) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else if (this.buffer.size == 0 && this.source.read(this.buffer, 8192) == -1) {
            return -1;
        } else {
            return this.buffer.read(sink, Math.min(byteCount, this.buffer.size));
        }
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final void require(long byteCount) throws EOFException {
        if (!fillTo(byteCount)) {
            throw new EOFException();
        }
    }

    @Override
    public final void readFully(byte[] sink) throws EOFException {
        int offset = 0;
        try {
            require(sink.length);
        } catch (EOFException e) {
            // Drain what is buffered before reporting the shortfall.
            while (this.buffer.size > 0) {
                Buffer current = this.buffer;
                int read = current.read(sink, offset, (int) current.size);
                if (read != -1) {
                    offset += read;
                } else {
                    throw new AssertionError();
                }
            }
            throw e;
        }
        this.buffer.readFully(sink);
    }

    @Override
    public final Buffer buffer() {
        return this.buffer;
    }

    @Override
    public final ByteString peek(long byteCount) throws EOFException {
        require(byteCount);
        Buffer copy = new Buffer();
        this.buffer.copyTo(copy, 0, byteCount);
        return copy.readByteString();
    }

    @Override
    public final boolean exhausted() {
        if (this.closed) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        } else if (this.buffer.exhausted() && this.source.read(this.buffer, 8192) == -1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final InputStream inputStream() {
        return new InputStream() {
            @Override
            public final int available() throws IOException {
                if (!RealBufferedSource.this.closed) {
                    return (int) Math.min(RealBufferedSource.this.buffer.size, 2147483647L);
                }
                throw new IOException(StringDecryptor.decrypt(""));
            }

            @Override
            public final void close() {
                RealBufferedSource.this.close();
            }

            @Override
            public final int read() throws IOException {
                if (RealBufferedSource.this.closed) {
                    throw new IOException(StringDecryptor.decrypt(""));
                } else if (RealBufferedSource.this.buffer.size == 0 && RealBufferedSource.this.source.read(RealBufferedSource.this.buffer, 8192) == -1) {
                    return -1;
                } else {
                    return RealBufferedSource.this.buffer.readByte() & 255;
                }
            }

            @Override
            public final int read(byte[] data, int offset, int count) throws IOException {
                if (RealBufferedSource.this.closed) {
                    throw new IOException(StringDecryptor.decrypt(""));
                }
                ByteUtils.checkBounds(data.length, offset, count);
                if (RealBufferedSource.this.buffer.size == 0 && RealBufferedSource.this.source.read(RealBufferedSource.this.buffer, 8192) == -1) {
                    return -1;
                }
                return RealBufferedSource.this.buffer.read(data, offset, count);
            }

            @Override
            public final String toString() {
                return RealBufferedSource.this + StringDecryptor.decrypt("");
            }
        };
    }

    @Override
    public final String readUtf8LineStrict(long limit) {
        try {
            long scanLength;
            if (limit < 0) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + limit);
            }
            if (limit == Long.MAX_VALUE) {
                scanLength = Long.MAX_VALUE;
            } else {
                scanLength = limit + 1;
            }
            long newline = indexOf((byte) 10, 0, scanLength);
            if (newline != -1) {
                return this.buffer.readUtf8Line(newline);
            }
            if (scanLength < Long.MAX_VALUE && fillTo(scanLength) && this.buffer.getByte(scanLength - 1) == 13 && fillTo(1 + scanLength) && this.buffer.getByte(scanLength) == 10) {
                return this.buffer.readUtf8Line(scanLength);
            }
            Buffer preview = new Buffer();
            Buffer current = this.buffer;
            current.copyTo(preview, 0, Math.min(32, current.size));
            throw new EOFException(StringDecryptor.decrypt("") + Math.min(this.buffer.size, limit) + StringDecryptor.decrypt("") + preview.readByteString().hex() + "…");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final byte readByte() throws EOFException {
        require(1);
        return this.buffer.readByte();
    }

    @Override
    public final byte[] readByteArray(long byteCount) throws EOFException {
        require(byteCount);
        return this.buffer.readByteArray(byteCount);
    }

    @Override
    public final short readShort() throws EOFException {
        require(2);
        return this.buffer.readShort();
    }

    @Override
    public final void skip(long byteCount) throws EOFException {
        if (this.closed) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        while (byteCount > 0) {
            if (this.buffer.size == 0 && this.source.read(this.buffer, 8192) == -1) {
                throw new EOFException();
            }
            long min = Math.min(byteCount, this.buffer.size);
            this.buffer.skip(min);
            byteCount -= min;
        }
    }

    @Override
    public final int readInt() throws EOFException {
        require(4);
        return this.buffer.readInt();
    }

    @Override
    public final short readShortLe() throws EOFException {
        require(2);
        return ByteUtils.swapShort(this.buffer.readShort());
    }

    @Override
    public final int readIntLe() throws EOFException {
        require(4);
        return ByteUtils.swapInt(this.buffer.readInt());
    }

    @Override
    public final long readHexadecimalUnsignedLong() throws EOFException {
        require(1);
        int i = 0;
        while (true) {
            int next = i + 1;
            if (fillTo(next)) {
                byte b = this.buffer.getByte((long) i);
                if ((b < 48 || b > 57) && ((b < 97 || b > 102) && (b < 65 || b > 70))) {
                    if (i != 0) {
                        break;
                    } else {
                        throw new NumberFormatException(String.format(StringDecryptor.decrypt(""), new Object[]{Byte.valueOf(b)}));
                    }
                } else {
                    i = next;
                }
            } else {
                break;
            }
        }
        return this.buffer.readHexadecimalUnsignedLong();
    }

    @Override
    public final String readUtf8Line() {
        return readUtf8LineStrict(Long.MAX_VALUE);
    }

    @Override
    public final long indexOfZero() {
        return indexOf((byte) 0, 0, Long.MAX_VALUE);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
