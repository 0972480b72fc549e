/*
 * Hashes a file's contents with a MessageDigest whose algorithm name is resolved at runtime and
 * returns the digest as lowercase hex, or null on any failure. hash streams the file in 8192-byte
 * chunks into the digest, then toHex turns each digest byte into two characters.
 */
package com.elnorel.spycatsquad;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class FileHasher {
    static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String hash(final File file) {
        FileInputStream in = null;
        try {
            final MessageDigest digester = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            if (digester == null) return null;

            in = new FileInputStream(file);
            final byte[] bytes = new byte[8192];
            int byteCount;
            for (;;) {
                byteCount = in.read(bytes, 0, bytes.length);
                // read returns -1 at end of stream, which ends the loop.
                if (byteCount <= 0) break;
                digester.update(bytes, 0, byteCount);
            }
            final byte[] digest = digester.digest();

            if (digest == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            return toHex(digest, digest.length);
        } catch (final Exception e) {
            return null;
        } finally {
            // The stream is closed whether hashing succeeded or not; a close failure is printed
            // and does not change the result.
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Writes each of the first len bytes as two lowercase hex characters, high nibble first. For
     * example, 0xAF becomes "af" and 0x05 becomes "05", so the output is 2 * len characters long.
     */
    private static String toHex(final byte[] data, final int len) {
        if (data == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }

        if (len + 0 > data.length) {
            throw new IndexOutOfBoundsException();
        }

        final char[] newData = new char[len * 2];
        int newDatai = 0;
        for (int i = 0, end = 0 + len; i < end; ++i) {
            // Masking with 0xFF makes the byte unsigned, so -81 becomes 175 and both nibble
            // indexes stay within 0 to 15.
            final int value = data[i + 0] & 0xFF;
            newData[newDatai++] = hexDigits[value >> 4];
            newData[newDatai++] = hexDigits[value & 0x0F];
        }
        return new String(newData, 0, newData.length);
    }
}
