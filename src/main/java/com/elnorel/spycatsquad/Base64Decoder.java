package com.elnorel.spycatsquad;

/**
 * Hidden-string machinery as {@link XorDecoder} uses it: hands the text back as bytes; it decodes nothing.
 */
public final class Base64Decoder {

    public static byte[] decode(String encoded) {
        return encoded.getBytes();
    }
}
