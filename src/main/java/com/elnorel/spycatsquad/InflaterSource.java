package com.elnorel.spycatsquad;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** A source that inflates (DEFLATE) what it reads from another source. */
public final class InflaterSource implements ByteSource {
    private final BufferedSource source;
    private final Inflater inflater;
    private int bufferBytesHeldByInflater;
    private boolean closed;

    public InflaterSource(BufferedSource source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            if (closed) throw new IllegalStateException("closed");
            if (byteCount == 0) return 0;
            while (true) {
                boolean sourceExhausted = refill();
                Segment tail = sink.writableSegment(1);
                int n = inflater.inflate(tail.data, tail.limit, (int) Math.min(byteCount, 8192 - tail.limit));
                if (n > 0) {
                    tail.limit += n;
                    sink.size += n;
                    return n;
                }
                if (inflater.finished() || inflater.needsDictionary()) {
                    releaseInflatedBytes();
                    if (tail.pos == tail.limit) sink.head = tail.pop();
                    return -1;
                }
                if (sourceExhausted) throw new EOFException("source exhausted prematurely");
            }
        } catch (DataFormatException e) {
            throw sneakyThrow(new IOException(e));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /** Hands the inflater the next segment of input; returns true when the source is exhausted. */
    private boolean refill() throws IOException {
        if (!inflater.needsInput()) return false;
        releaseInflatedBytes();
        if (inflater.getRemaining() != 0) throw new IllegalStateException("?");
        if (source.exhausted()) return true;
        Segment head = source.buffer().head;
        bufferBytesHeldByInflater = head.limit - head.pos;
        inflater.setInput(head.data, head.pos, bufferBytesHeldByInflater);
        return false;
    }

    private void releaseInflatedBytes() throws IOException {
        if (bufferBytesHeldByInflater == 0) return;
        int toRelease = bufferBytesHeldByInflater - inflater.getRemaining();
        bufferBytesHeldByInflater -= toRelease;
        source.skip(toRelease);
    }

    @Override
    public final Timeout timeout() {
        return source.timeout();
    }

    @Override
    public final void close() {
        if (closed) return;
        inflater.end();
        closed = true;
        source.close();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
