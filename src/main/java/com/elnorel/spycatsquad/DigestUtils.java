package com.elnorel.spycatsquad;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public final class DigestUtils {

    private static final char[] HEX_DIGITS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String hashString(String input) {
        try {
            if (input == null || input.length() == 0) return null;
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            digest.update(input.getBytes(StringDecryptor.decrypt("")));
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String hashFile(File file) {
        FileInputStream fis = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            if (digest == null) return null;
            fis = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fis.read(buffer, 0, buffer.length)) > 0) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String toHex(byte[] bytes) {
        if (null == bytes) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        return toHex(bytes, (bytes.length));
    }

    private static String toHex(byte[] bytes, int bytesLength) {
        if (null == bytes) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        if (0 + bytesLength > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        int offset = 0;

        char[] result = new char[bytesLength * 2];
        int resultIndex = 0;
        for (int i = 0; i < bytesLength; ++i) {
            int b = bytes[i + offset] & 0xFF;
            result[resultIndex++] = HEX_DIGITS[b >> 4];
            result[resultIndex++] = HEX_DIGITS[b & 0x0F];
        }
        return new String(result, 0, result.length);
    }
}
