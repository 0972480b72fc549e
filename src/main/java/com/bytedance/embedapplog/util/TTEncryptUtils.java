package com.bytedance.embedapplog.util;

/**
 * The applog pack scrambling: each byte XORed with its position (low byte).
 */
public final class TTEncryptUtils {
    public static byte[] decrypt(byte[] data, int len) {
        if (data == null) {
            return null;
        }
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) (data[i] ^ (i & 0xFF));
        }
        return out;
    }
}
