package com.elnorel.spycatsquad;

import android.net.Uri;

/** Makes a value safe to travel as one provider URI segment or query value, and back. */
public final class ParamCodec {
    public static String encode(String value) {
        return value == null ? null : Uri.encode(value);
    }

    public static String decode(String value) {
        return value == null ? null : Uri.decode(value);
    }
}
