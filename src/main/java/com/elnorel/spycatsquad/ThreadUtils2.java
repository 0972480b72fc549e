package com.elnorel.spycatsquad;

public final class ThreadUtils2 {
    /**
     * Sleeps for millis, swallowing interruption and any other throwable, so the interrupt flag
     * stays cleared.
     */
    public static void sleep(long millis) {
        try {
            Thread.currentThread();
            Thread.sleep(millis);
        } catch (Throwable throwable) {
        }
    }
}
