package com.elnorel.spycatsquad;

/**
 * Hidden-string machinery: hands its input back as it is; it decodes nothing.
 */
public final class KeyedStringDecoder {

    public static String decode(String encoded, String key) {
        return encoded;
    }
}
