package com.elnorel.spycatsquad;

import com.bytedance.sdk.a.a.ByteString;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** In-memory byte queue made of {@link Segment}s; the buffer behind every source and sink of the client. */
public final class Buffer implements BufferedSink, ByteSource {
    public Segment head;
    public long size;

    static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    final Segment writableSegment(int minimumCapacity) {
        if (head == null) {
            head = new Segment();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        if (tail.limit + minimumCapacity > 8192 || !tail.owner) {
            tail = tail.append(new Segment());
        }
        return tail;
    }

    public final boolean exhausted() {
        return size == 0;
    }

    public final byte getByte(long pos) {
        checkOffsetAndCount(size, pos, 1);
        Segment s = head;
        while (pos >= s.limit - s.pos) {
            pos -= s.limit - s.pos;
            s = s.next;
        }
        return s.data[(int) (s.pos + pos)];
    }

    public final byte readByte() {
        if (size == 0) throw new IllegalStateException("size == 0");
        Segment s = head;
        byte b = s.data[s.pos++];
        size--;
        if (s.pos == s.limit) head = s.pop();
        return b;
    }

    public final short readShort() {
        return (short) ((readByte() & 0xff) << 8 | (readByte() & 0xff));
    }

    public final short readShortLe() {
        return Short.reverseBytes(readShort());
    }

    public final int readInt() {
        return (readShort() & 0xffff) << 16 | (readShort() & 0xffff);
    }

    /** Reads a hexadecimal number, as chunk sizes are written. */
    public final long readHexadecimalUnsignedLong() {
        long value = 0;
        int seen = 0;
        while (size > 0) {
            byte b = getByte(0);
            int digit;
            if (b >= '0' && b <= '9') digit = b - '0';
            else if (b >= 'a' && b <= 'f') digit = b - 'a' + 10;
            else if (b >= 'A' && b <= 'F') digit = b - 'A' + 10;
            else break;
            if ((value & 0xf000000000000000L) != 0) throw new NumberFormatException("hex number too large");
            value = value << 4 | digit;
            readByte();
            seen++;
        }
        if (seen == 0) throw new NumberFormatException("expected a hex digit");
        return value;
    }

    public final byte[] readByteArray(long byteCount) throws EOFException {
        checkOffsetAndCount(size, 0, byteCount);
        byte[] result = new byte[(int) byteCount];
        readFully(result);
        return result;
    }

    public final void readFully(byte[] sink) throws EOFException {
        int offset = 0;
        while (offset < sink.length) {
            int read = read(sink, offset, sink.length - offset);
            if (read == -1) throw new EOFException();
            offset += read;
        }
    }

    public final int read(byte[] sink, int offset, int byteCount) {
        Segment s = head;
        if (s == null) return -1;
        int n = Math.min(byteCount, s.limit - s.pos);
        System.arraycopy(s.data, s.pos, sink, offset, n);
        s.pos += n;
        size -= n;
        if (s.pos == s.limit) head = s.pop();
        return n;
    }

    public final int read(ByteBuffer sink) {
        Segment s = head;
        if (s == null) return -1;
        int n = Math.min(sink.remaining(), s.limit - s.pos);
        sink.put(s.data, s.pos, n);
        s.pos += n;
        size -= n;
        if (s.pos == s.limit) head = s.pop();
        return n;
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        if (size == 0) return -1;
        byteCount = Math.min(byteCount, size);
        sink.write(this, byteCount);
        return byteCount;
    }

    public final ByteString readByteString() {
        return readByteString(size);
    }

    public final ByteString readByteString(long byteCount) {
        try {
            return new ByteString(readByteArray(byteCount));
        } catch (EOFException e) {
            throw new AssertionError(e);
        }
    }

    private String readString(long byteCount) throws EOFException {
        return new String(readByteArray(byteCount), StandardCharsets.UTF_8);
    }

    /** Reads the line that ends with the LF at {@code newline}, dropping the LF and a CR before it. */
    public final String readUtf8Line(long newline) throws EOFException {
        if (newline > 0 && getByte(newline - 1) == '\r') {
            String line = readString(newline - 1);
            skip(2);
            return line;
        }
        String line = readString(newline);
        skip(1);
        return line;
    }

    public final long indexOf(byte b, long fromIndex, long toIndex) {
        long offset = 0;
        Segment s = head;
        while (s != null && offset < Math.min(toIndex, size)) {
            for (int i = s.pos; i < s.limit && offset < toIndex; i++, offset++) {
                if (offset >= fromIndex && s.data[i] == b) return offset;
            }
            s = s.next == head ? null : s.next;
        }
        return -1;
    }

    public final Buffer copyTo(Buffer out, long offset, long byteCount) {
        checkOffsetAndCount(size, offset, byteCount);
        Segment s = head;
        while (byteCount > 0) {
            int available = s.limit - s.pos;
            if (offset >= available) {
                offset -= available;
            } else {
                int n = (int) Math.min(available - offset, byteCount);
                out.write(s.data, (int) (s.pos + offset), n);
                byteCount -= n;
                offset = 0;
            }
            s = s.next;
        }
        return this;
    }

    public final void skip(long byteCount) throws EOFException {
        while (byteCount > 0) {
            if (head == null) throw new EOFException();
            int n = (int) Math.min(byteCount, head.limit - head.pos);
            size -= n;
            byteCount -= n;
            head.pos += n;
            if (head.pos == head.limit) head = head.pop();
        }
    }

    public final void clear() {
        head = null;
        size = 0;
    }

    @Override
    public final Buffer write(byte[] source, int offset, int byteCount) {
        checkOffsetAndCount(source.length, offset, byteCount);
        while (byteCount > 0) {
            Segment tail = writableSegment(1);
            int n = Math.min(byteCount, 8192 - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, n);
            tail.limit += n;
            offset += n;
            byteCount -= n;
            size += n;
        }
        return this;
    }

    /** Moves {@code byteCount} bytes from the head of {@code source} to the tail of this buffer. */
    @Override
    public final void write(Buffer source, long byteCount) {
        checkOffsetAndCount(source.size, 0, byteCount);
        while (byteCount > 0) {
            Segment s = source.head;
            int available = s.limit - s.pos;
            if (available <= byteCount) {
                source.head = s.pop();
                if (head == null) {
                    head = s;
                    s.next = s;
                    s.prev = s;
                } else {
                    head.prev.append(s);
                }
                source.size -= available;
                size += available;
                byteCount -= available;
            } else {
                write(s.data, s.pos, (int) byteCount);
                s.pos += (int) byteCount;
                source.size -= byteCount;
                byteCount = 0;
            }
        }
    }

    @Override
    public final Buffer writeUtf8(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        return write(bytes, 0, bytes.length);
    }

    @Override
    public final Buffer writeByte(int b) {
        Segment tail = writableSegment(1);
        tail.data[tail.limit++] = (byte) b;
        size++;
        return this;
    }

    @Override
    public final Buffer writeDecimalLong(long v) {
        return writeUtf8(Long.toString(v));
    }

    @Override
    public final Buffer writeHex(long v) {
        return writeUtf8(Long.toHexString(v));
    }

    @Override
    public final Buffer buffer() {
        return this;
    }

    @Override
    public final Buffer emitCompleteSegments() {
        return this;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void close() {
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }
}
