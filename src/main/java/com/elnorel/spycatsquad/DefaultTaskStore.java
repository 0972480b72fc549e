package com.elnorel.spycatsquad;

/** Default chunk count by file size: 1 below 1 MB, then one more chunk per size step, at most 4. */
public final class DefaultTaskStore implements LongToIntMapper {
    private static final long MB = 1024L * 1024L;

    @Override
    public int calculate(long length) {
        if (length < MB) {
            return 1;
        }
        if (length < 10 * MB) {
            return 2;
        }
        if (length < 50 * MB) {
            return 3;
        }
        return 4;
    }
}
