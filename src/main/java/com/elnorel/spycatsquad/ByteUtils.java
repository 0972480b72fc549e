package com.elnorel.spycatsquad;

import java.nio.charset.Charset;

public final class ByteUtils {

  public static final Charset CHARSET = Charset.forName(StringDecryptor.decrypt(""));

  /** Swap the byte order of an integer. */
  public static int swapInt(int i) {
    return ((i & 0xff) << 24)
        | ((i & 0xff00) << 8)
        | ((i & 0xff0000) >>> 8)
        | ((i & 0xff000000) >>> 24);
  }

  /** Swap the byte order of a short. */
  public static short swapShort(short s) {
    int i = s & 0xffff;
    return (short) (((i & 0xff) << 8) | ((i & 0xff00) >>> 8));
  }

  public static void checkBounds(long size, long offset, long byteCount) {
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(
          String.format(
              StringDecryptor.decrypt(""), size, offset, byteCount));
    }
  }

  public static void sneakyThrow(Throwable t) {
    ByteUtils.<Error>sneakyRethrow(t);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void sneakyRethrow(Throwable t) throws T {
    throw (T) t;
  }

  public static boolean regionMatches(
      byte[] thisBytes, int thisOffset, byte[] thatBytes, int thatOffset, int byteCount) {
    for (int i = 0; i < byteCount; i++) {
      if (thisBytes[i + thisOffset] != thatBytes[i + thatOffset]) {
        return false;
      }
    }
    return true;
  }
}
