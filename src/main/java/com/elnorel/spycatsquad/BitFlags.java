/*
 * Holds process-wide bit flags in one atomic value that addFlags ORs into and isFlagSet masks.
 */
package com.elnorel.spycatsquad;

import java.util.concurrent.atomic.AtomicReference;

public final class BitFlags {
    private static final AtomicReference<Long> flags = new AtomicReference<>(0L);

    public static void addFlags(long newFlags) {
        Long oldValue;
        // The compare-and-set is tried at most five times; if all tries lose a race, the new bits
        // are not added.
        for (int i = 0; (long) i < 5; ++i) {
            oldValue = flags.get();
            if (flags.compareAndSet(oldValue, oldValue | newFlags)) {
                break;
            }
        }
    }

    public static boolean isFlagSet(long flag) {
        return (flags.get() & flag) != 0;
    }
}
