package com.elnorel.spycatsquad;

/**
 * Encodes raw bytes as two characters each, one per nibble, looked up in a decrypted alphabet.
 */
public final class ByteHexEncoder {
    /**
     * Returns the encoded string for the supplied bytes, or {@code null} if the input is {@code null}.
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] alphabet = StringDecryptor.decrypt("").toCharArray();
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xFF;
            out[i * 2] = alphabet[b >>> 4];
            out[i * 2 + 1] = alphabet[b & 0x0F];
        }
        return new String(out);
    }
}
