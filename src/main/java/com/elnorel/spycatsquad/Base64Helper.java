/*
 * Passes a fixed string through StringDecryptor, Base64-decodes it with the platform decoder, and
 * returns the text minus its first two characters.
 */
package com.elnorel.spycatsquad;

import android.util.Base64;

public final class Base64Helper {
    public static String decode() {
        final String str = "PjApDSg9JFplfyoRNg4sSzgBQQgoPyZQ";
        byte[] decode = Base64.decode(StringDecryptor.decrypt(str), Base64.DEFAULT);
        String res = new String(decode);
        return res.substring(2);
    }
}
