package com.elnorel.spycatsquad;

/** Names the current thread. */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static void setName(String name) {
        if (name != null && !name.isEmpty()) {
            Thread.currentThread().setName(name);
        }
    }
}
