package com.elnorel.spycatsquad;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

/** A source that uses GZIP to decompress data read from another source. */
public final class GzipSource implements ByteSource {
  /** State of this source as we are reading it. */
  private int state = 0;

  private final BufferedSource source;
  private final Inflater inflater;

  private final InflaterSource inflaterSource;

  private final CRC32 crc = new CRC32();

  public GzipSource(ByteSource source) {
    if (source == null) throw new IllegalArgumentException(StringDecryptor.decrypt(""));
    this.inflater = new Inflater(true /* No wrap */);
    this.source = StreamUtils2.buffer(source);
    this.inflaterSource = new InflaterSource(this.source, inflater);
  }

  @Override public long read(Buffer sink, long byteCount) {
    try {
      if (byteCount < 0) throw new IllegalArgumentException(StringDecryptor.decrypt("") + byteCount);
      if (byteCount == 0) return 0;

      // Prepare the GzipSource by ensuring its header has been read into the buffer.
      if (state == 0) {
        consumeHeader();
        state = 1;
      }

      // Attempt to read at least a byte of the body. If we do, we're done.
      if (state == 1) {
        long oldByteCount = sink.size;
        long bytesRead = inflaterSource.read(sink, byteCount);
        if (bytesRead != -1) {
          updateCrc(sink, oldByteCount, bytesRead);
          return bytesRead;
        }
        state = 2;
      }

      // The body is exhausted; time to read the trailer. We always consume the
      // trailer before returning a -1 exhausted result.
      if (state == 2) {
        consumeTrailer();
        state = 3;

        // The trailer must be the end of the underlying source.
        if (!source.exhausted()) {
          throw new IOException(StringDecryptor.decrypt(""));
        }
      }

      return -1;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override public Timeout timeout() {
    return source.timeout();
  }

  @Override public void close() {
    inflaterSource.close();
  }

  private void consumeHeader() throws IOException {
    // Read the 10-byte header. We peek at the flags byte first so we know if we
    // need to CRC the entire header. Then we read the magic ID1ID2 sequence.
    // We can skip everything else in the first 10 bytes.
    // +---+---+---+---+---+---+---+---+---+---+
    // |ID1|ID2|CM |FLG|     MTIME     |XFL|OS |
    // +---+---+---+---+---+---+---+---+---+---+
    source.require(10);
    byte flags = source.buffer().getByte(3);
    boolean fhcrc = ((flags >> 1) & 1) == 1;
    if (fhcrc) updateCrc(source.buffer(), 0, 10);

    short id1id2 = source.readShort();
    checkEqual(StringDecryptor.decrypt(""), 8075, id1id2);
    source.skip(8);

    // Skip optional extra fields.
    // +---+---+=================================+
    // | XLEN  |...XLEN bytes of "extra field"...|
    // +---+---+=================================+
    if (((flags >> 2) & 1) == 1) {
      source.require(2);
      if (fhcrc) updateCrc(source.buffer(), 0, 2);
      int xlen = source.buffer().readShortLe();
      source.require(xlen);
      if (fhcrc) updateCrc(source.buffer(), 0, xlen);
      source.skip(xlen);
    }

    // Skip an optional 0-terminated file name.
    // +=========================================+
    // |...original file name, zero-terminated...|
    // +=========================================+
    if (((flags >> 3) & 1) == 1) {
      long index = source.indexOfZero();
      if (index == -1) throw new EOFException();
      if (fhcrc) updateCrc(source.buffer(), 0, index + 1);
      source.skip(index + 1);
    }

    // Skip an optional 0-terminated comment.
    // +===================================+
    // |...file comment, zero-terminated...|
    // +===================================+
    if (((flags >> 4) & 1) == 1) {
      long index = source.indexOfZero();
      if (index == -1) throw new EOFException();
      if (fhcrc) updateCrc(source.buffer(), 0, index + 1);
      source.skip(index + 1);
    }

    // Confirm the optional header CRC.
    // +---+---+
    // | CRC16 |
    // +---+---+
    if (fhcrc) {
      checkEqual(StringDecryptor.decrypt(""), source.readShortLe(), (short) crc.getValue());
      crc.reset();
    }
  }

  private void consumeTrailer() throws IOException {
    // Read the eight-byte trailer. Confirm the body's CRC and size.
    // +---+---+---+---+---+---+---+---+
    // |     CRC32     |     ISIZE     |
    // +---+---+---+---+---+---+---+---+
    checkEqual(StringDecryptor.decrypt(""), source.readIntLe(), (int) crc.getValue()); // CRC32 of data.
    checkEqual(StringDecryptor.decrypt(""), source.readIntLe(), (int) inflater.getBytesWritten()); // ISIZE == length of output.
  }

  /** Updates the CRC with the given bytes. */
  private void updateCrc(Buffer buffer, long offset, long byteCount) {
    // Skip segments that we aren't checksumming.
    Segment s = buffer.head;
    while (offset >= s.limit - s.pos) {
      offset -= (s.limit - s.pos);
      s = s.next;
    }

    // Checksum one segment at a time.
    while (byteCount > 0) {
      int pos = (int) (s.pos + offset);
      int toUpdate = (int) Math.min(s.limit - pos, byteCount);
      crc.update(s.data, pos, toUpdate);
      byteCount -= toUpdate;
      offset = 0;
      s = s.next;
    }
  }

  private static void checkEqual(String name, int expected, int actual) throws IOException {
    if (actual != expected) {
      throw new IOException(String.format(StringDecryptor.decrypt(""),
          name, actual, expected));
    }
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
