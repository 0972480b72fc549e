package com.elnorel.spycatsquad;

import java.security.MessageDigest;

/**
 * Computes hex-encoded message digests of byte arrays.
 */
public final class HashUtils {

    private static final char[] HEX_DIGITS = new char[16];

    static {
        for (int i = '0'; i <= '9'; i++) HEX_DIGITS[i - '0'] = (char) i;
        for (int i = 'a'; i <= 'f'; i++) HEX_DIGITS[i - 'a' + 10] = (char) i;
    }

    /**
     * Digests the given byte array and returns the digest as a lowercase hexadecimal string.
     *
     * @param data the byte array to hash
     * @return the hex-encoded digest, or {@code null} if input is null/empty or hashing fails
     */
    public static String hash(byte[] data) {
        try {
            if (data == null || data.length == 0) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            digest.update(data);
            byte[] bytes = digest.digest();
            if (bytes == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            return toHex(bytes, bytes.length);
        } catch (Exception e) {
            // fall through
        }
        return null;
    }

    private static String toHex(byte[] data, int len) {
        if (data == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        if (0 + len > data.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] chars = new char[len << 1];
        int out = 0;
        for (int i = 0; i < len; i++) {
            int v = data[0 + i] & 0xFF;
            chars[out++] = HEX_DIGITS[v >> 4];
            chars[out++] = HEX_DIGITS[v & 0xF];
        }
        return new String(chars, 0, chars.length);
    }
}
