package com.elnorel.spycatsquad;

/** Builds class, method and field names for reflection from the parts they are kept in. */
public final class ReflectNames {
    private ReflectNames() {
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
