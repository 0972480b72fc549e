package com.elnorel.spycatsquad;

import java.io.UnsupportedEncodingException;

/**
 * Decodes a payload and XORs it with a repeating key.
 */
public final class XorDecoder {
    /**
     * Decodes the blob, XORs it with the supplied key and builds a string in the
     * named charset, or the platform charset if that one is unsupported.
     */
    public static String decode(String base64Cipher, String key) {
        try {
            return new String(xor(Base64Decoder.decode(base64Cipher), key), StringDecryptor.decrypt(""));
        } catch (UnsupportedEncodingException e) {
            return new String(xor(Base64Decoder.decode(base64Cipher), key));
        }
    }

    private static byte[] xor(byte[] data, String key) {
        int klen = key.length();
        int len = data.length;
        int ki = 0;
        for (int i = 0; i < len; i++) {
            if (ki >= klen) {
                ki = 0;
            }
            data[i] ^= key.charAt(ki);
            ki++;
        }
        return data;
    }
}
