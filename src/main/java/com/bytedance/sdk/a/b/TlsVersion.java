package com.bytedance.sdk.a.b;

/** A TLS version, known by its Java name (for example {@code TLSv1.2}). */
public final class TlsVersion {
    public final String javaName;

    private TlsVersion(String javaName) {
        this.javaName = javaName;
    }

    /** The version named {@code javaName}. */
    public static TlsVersion forJavaName(String javaName) {
        if (javaName == null) throw new NullPointerException("javaName == null");
        return new TlsVersion(javaName);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TlsVersion && ((TlsVersion) other).javaName.equals(javaName);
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
