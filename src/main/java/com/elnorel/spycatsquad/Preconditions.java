package com.elnorel.spycatsquad;

import android.text.TextUtils;

public final class Preconditions {
    public static void checkNotNull(Object param, String msg) {
        if (param == null) {
            fail(msg);
        }
    }

    public static void fail(String msg) {
        throw new IllegalArgumentException(msg);
    }

    public static void checkNotEmpty(String param, String msg) {
        if (TextUtils.isEmpty(param)) {
            fail(msg);
        }
    }

    public static void checkArgument(boolean param, String msg) {
        if (!param) {
            fail(msg);
        }
    }
}
