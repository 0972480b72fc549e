/*
 * Hashes a string with a MessageDigest built once from a decrypted algorithm name and returns it
 * as uppercase hex, two characters per byte. The string is encoded with HttpUtils.charset. One
 * shared digest instance is guarded by the class lock, because MessageDigest holds state between
 * calls. It returns an empty string when the algorithm is unavailable, and null for an empty
 * digest.
 */
package com.elnorel.spycatsquad;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexDigest {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final MessageDigest digest = createDigest();

    private HexDigest() {
    }

    public static String hash(String strOriginal) {
        if (digest == null) {
            return "";
        } else {
            byte[] digestBytes = null;

            // Holding the class lock keeps concurrent callers from mixing input into the shared
            // digest state.
            synchronized (HexDigest.class) {
                digestBytes = digest.digest(strOriginal.getBytes(HttpUtils.charset));
            }

            if (digestBytes != null && digestBytes.length != 0) {
                int length = digestBytes.length;
                // Two characters per byte: byte 0x3C gives '3' then 'C', and byte -1 gives "FF",
                // because masking removes the sign extension.
                char[] chars = new char[length << 1];
                int count = 0, limit = length;

                for (int index = 0; index < limit; ++index) {
                    byte b = digestBytes[index];
                    int i = count + 1;
                    chars[count] = HEX_DIGITS[(240 & b) >> 4];
                    count = i + 1;
                    chars[i] = HEX_DIGITS[15 & b];
                }

                return new String(chars);
            } else {
                return null;
            }
        }
    }

    private static MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance(StringDecryptor.decrypt("Cgxa"));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
