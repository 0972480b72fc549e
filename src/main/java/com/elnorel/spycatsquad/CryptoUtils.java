package com.elnorel.spycatsquad;

import java.security.MessageDigest;

final class CryptoUtils {
    /** Hex digest of the text with the named algorithm; null when it can't be made. */
    static String digest(String text, String algorithm) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
