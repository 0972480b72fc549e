package com.bytedance.sdk.a.b;

/** A TLS version, known by its Java name (for example {@code TLSv1.2}). */
public final class ad {
    public final String javaName;

    private ad(String javaName) {
        this.javaName = javaName;
    }

    /** The version named {@code javaName}. */
    public static ad forJavaName(String javaName) {
        if (javaName == null) throw new NullPointerException("javaName == null");
        return new ad(javaName);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ad && ((ad) other).javaName.equals(javaName);
    }

    @Override
    public final int hashCode() {
        return javaName.hashCode();
    }

    @Override
    public final String toString() {
        return javaName;
    }
}
