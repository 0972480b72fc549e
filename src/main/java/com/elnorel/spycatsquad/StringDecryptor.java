package com.elnorel.spycatsquad;

/**
 * Decodes the obfuscated string constants of the app with a fixed key
 * through {@link KeyedStringDecoder}.
 */
public final class StringDecryptor {

    /**
     * Decodes {@code encoded} with the fixed key.
     */
    public static String decrypt(String encoded) {
        return KeyedStringDecoder.decode(encoded, "ghodeyuk*8");
    }
}
