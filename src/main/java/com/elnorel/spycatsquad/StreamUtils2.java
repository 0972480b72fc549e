package com.elnorel.spycatsquad;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Builds buffered sources and sinks, and adapts java.io streams to them. */
public final class StreamUtils2 {

    public static BufferedSource buffer(ByteSource source) {
        return new RealBufferedSource(source);
    }

    public static BufferedSink buffer(ByteSink sink) {
        return new RealBufferedSink(sink);
    }

    public static ByteSource source(final InputStream in) {
        return new ByteSource() {
            final Timeout timeout = new Timeout();

            @Override
            public long read(Buffer sink, long byteCount) {
                try {
                    if (byteCount == 0) return 0;
                    timeout.throwIfReached();
                    Segment tail = sink.writableSegment(1);
                    int read = in.read(tail.data, tail.limit, (int) Math.min(byteCount, 8192 - tail.limit));
                    if (read == -1) {
                        if (tail.pos == tail.limit) {
                            if (tail == sink.head) sink.head = tail.pop();
                            else tail.pop();
                        }
                        return -1;
                    }
                    tail.limit += read;
                    sink.size += read;
                    return read;
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public Timeout timeout() {
                return timeout;
            }

            @Override
            public void close() {
                try {
                    in.close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }
        };
    }

    public static ByteSink sink(final OutputStream out) {
        return new ByteSink() {
            final Timeout timeout = new Timeout();

            @Override
            public void write(Buffer source, long byteCount) {
                try {
                    Buffer.checkOffsetAndCount(source.size, 0, byteCount);
                    while (byteCount > 0) {
                        timeout.throwIfReached();
                        Segment head = source.head;
                        int n = (int) Math.min(byteCount, head.limit - head.pos);
                        out.write(head.data, head.pos, n);
                        source.skip(n);
                        byteCount -= n;
                    }
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void flush() {
                try {
                    out.flush();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public Timeout timeout() {
                return timeout;
            }

            @Override
            public void close() {
                try {
                    out.close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            }
        };
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** A sink that gathers writes in a buffer and passes them on in whole segments or on flush. */
    static final class RealBufferedSink implements BufferedSink {
        final Buffer buffer = new Buffer();
        final ByteSink sink;
        boolean closed;

        RealBufferedSink(ByteSink sink) {
            this.sink = sink;
        }

        @Override
        public Buffer buffer() {
            return buffer;
        }

        @Override
        public void write(Buffer source, long byteCount) {
            if (closed) throw new IllegalStateException("closed");
            buffer.write(source, byteCount);
            emitCompleteSegments();
        }

        @Override
        public BufferedSink write(byte[] source, int offset, int byteCount) {
            if (closed) throw new IllegalStateException("closed");
            buffer.write(source, offset, byteCount);
            return emitCompleteSegments();
        }

        @Override
        public BufferedSink writeUtf8(String string) {
            if (closed) throw new IllegalStateException("closed");
            buffer.writeUtf8(string);
            return emitCompleteSegments();
        }

        @Override
        public BufferedSink writeByte(int b) {
            if (closed) throw new IllegalStateException("closed");
            buffer.writeByte(b);
            return emitCompleteSegments();
        }

        @Override
        public BufferedSink writeDecimalLong(long v) {
            return writeUtf8(Long.toString(v));
        }

        @Override
        public BufferedSink writeHex(long v) {
            return writeUtf8(Long.toHexString(v));
        }

        @Override
        public BufferedSink emitCompleteSegments() {
            if (closed) throw new IllegalStateException("closed");
            long byteCount = buffer.size;
            if (byteCount > 0) {
                Segment tail = buffer.head.prev;
                if (tail.limit < 8192 && tail.owner) byteCount -= tail.limit - tail.pos;
            }
            if (byteCount > 0) sink.write(buffer, byteCount);
            return this;
        }

        @Override
        public void flush() {
            if (closed) throw new IllegalStateException("closed");
            if (buffer.size > 0) sink.write(buffer, buffer.size);
            sink.flush();
        }

        @Override
        public Timeout timeout() {
            return sink.timeout();
        }

        @Override
        public void close() {
            if (closed) return;
            try {
                if (buffer.size > 0) sink.write(buffer, buffer.size);
            } finally {
                closed = true;
                sink.close();
            }
        }
    }
}
