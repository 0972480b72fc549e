package com.bytedance.sdk.a.a;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An immutable run of bytes (header names and values, previews of buffered data). */
public final class ByteString {
    final byte[] data;

    public ByteString(byte[] data) {
        this.data = data;
    }

    /** The UTF-8 bytes of {@code text}. */
    public static ByteString encodeUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** These bytes as UTF-8 text. */
    public final String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    /** These bytes in lower-case hex. */
    public final String hex() {
        StringBuilder result = new StringBuilder(data.length * 2);
        for (byte b : data) {
            result.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return result.toString();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(((ByteString) other).data, data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public final String toString() {
        return utf8();
    }
}
