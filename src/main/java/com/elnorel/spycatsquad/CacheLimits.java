package com.elnorel.spycatsquad;

/** A chunk with more than {@link #sizeLimit} bytes left may be split among idle workers. */
public final class CacheLimits {
    public static long sizeLimit = 2L * 1024 * 1024;

    private CacheLimits() {
    }
}
